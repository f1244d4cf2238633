/*
 * A bridge host that can also show the ware info dialog.
 */
package com.eldedor.app.decor.bridge;

import com.eldedor.app.decor.bridge.bean.WareInfoDialogModel;

public interface WareJsBridgeCallback extends JsBridgeCallback {

    void showWareDialog(WareInfoDialogModel model);
}
