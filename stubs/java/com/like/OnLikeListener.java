// Stand-in for LikeButton's OnLikeListener: told when the user likes or un-likes.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
