package com.eldedor.app.decor.page.commonweb.event;

/**
 * A page told the app, through the bridge, that a design reservation went through.
 */
public class ReserveSucceedEvent {
}
