/*
 * Posted by SocialAgentManager.updateUserInfo(agentId, delaySeconds). When run, it finds the agent
 * by channel id and refreshes user info. A zero delay uses the plain call with
 * UpdateUserInfoDefaultCallback; any other delay uses the delayed call with
 * UpdateUserInfoCallback.
 */
package com.r.ld;

import com.d.callbacks.SdkActivityCallbacks;

public class UpdateUserInfoRunnable implements Runnable {
    public final int delaySeconds;
    public final int agentId;

    public UpdateUserInfoRunnable(SocialAgentManager manager, int agentId, int delaySeconds) {
        this.agentId = agentId;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        SdkActivityCallbacks agent = SocialAgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            if (delaySeconds == 0) {
                agent.updateUserInfo(new UpdateUserInfoDefaultCallback(this));
            } else {
                agent.updateUserInfoWithDelay(new UpdateUserInfoCallback(this), delaySeconds);
            }
        }
    }
}
