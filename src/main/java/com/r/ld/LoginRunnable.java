/*
 * Posted by SocialAgentManager.login(agentId). When run, it starts login on the agent with that
 * channel id through LoginCallback, and does nothing if no such agent is registered.
 */
package com.r.ld;

import com.d.callbacks.SdkActivityCallbacks;

public class LoginRunnable implements Runnable {
    public final int agentId;

    public LoginRunnable(SocialAgentManager manager, int agentId) {
        this.agentId = agentId;
    }

    @Override
    public void run() {
        SdkActivityCallbacks agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}
