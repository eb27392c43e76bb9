// Stand-in for the RainbowAV SDK (net.x52im.rainbowav, not served): call events from the engine.
package net.x52im.rainbowav.sdk.iface;

public interface IReceiveEventListener
{
    void onReceiveEvent(int eventType, long fromAccount, byte[] detail);
}
