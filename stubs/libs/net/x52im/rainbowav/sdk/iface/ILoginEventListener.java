// Stand-in for the RainbowAV SDK (net.x52im.rainbowav, not served): result of P2PController.userLogin.
package net.x52im.rainbowav.sdk.iface;

public interface ILoginEventListener
{
    void onLoginSucc(long myAccount, byte[] detail);

    void onLoginFail(long account, byte[] detail);
}
