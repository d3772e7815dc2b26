/*
 * Posted by SocialAgentManager.login(agentId, value). When run, it finds the agent by channel id
 * and, if one is registered, calls it with value and reports through AgentCallCallback.
 */
package com.r.ld;

import com.d.callbacks.SdkActivityCallbacks;

public class AgentCallRunnable implements Runnable {
    public final int agentId;
    public final int value;

    public AgentCallRunnable(SocialAgentManager manager, int agentId, int value) {
        this.agentId = agentId;
        this.value = value;
    }

    @Override
    public void run() {
        SdkActivityCallbacks agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.callAgent(value, new AgentCallCallback(this));
        }
    }
}
