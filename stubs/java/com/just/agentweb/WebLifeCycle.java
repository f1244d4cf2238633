// Stand-in for AgentWeb's WebLifeCycle: ends the web view's life with its page.
package com.just.agentweb;

public interface WebLifeCycle {
    void onDestroy();
}
