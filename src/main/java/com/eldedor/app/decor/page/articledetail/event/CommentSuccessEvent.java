package com.eldedor.app.decor.page.articledetail.event;

/**
 * Posted when the server stored a comment; the comment dialog closes on it.
 */
public class CommentSuccessEvent {
}
