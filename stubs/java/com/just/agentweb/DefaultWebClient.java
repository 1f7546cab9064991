// Stand-in for AgentWeb's DefaultWebClient: only its OpenOtherPageWays choice (how links to other apps are handled).
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT, DISALLOW
    }
}
