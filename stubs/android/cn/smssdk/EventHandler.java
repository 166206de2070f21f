// Stands in for MobTech SMSSDK's EventHandler (not served).
package cn.smssdk;

public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
