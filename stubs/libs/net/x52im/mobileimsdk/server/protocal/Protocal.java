// Stand-in for MobileIMSDK's packet (net.x52im.mobileimsdk, not served): a data packet as the client keeps
// it (the wire form is written by ClientCoreSDK, see the format there).
package net.x52im.mobileimsdk.server.protocal;

import java.util.UUID;

public class Protocal
{
    /** 包类型：2 为通用数据包（sendCommonData 发出的包） */
    private int type;
    private String dataContent;
    private String from;
    private String to;
    private boolean QoS;
    /** 指纹（QoS 包的唯一标识） */
    private String fp;
    /** 应用层的数据类型 */
    private int typeu;

    public Protocal(int type, String dataContent, String from, String to, boolean QoS, String fp, int typeu)
    {
        this.type = type;
        this.dataContent = dataContent;
        this.from = from;
        this.to = to;
        this.QoS = QoS;
        this.fp = fp;
        this.typeu = typeu;
    }

    public static String genFingerPrint()
    {
        return UUID.randomUUID().toString();
    }

    public int getType()
    {
        return type;
    }

    public String getDataContent()
    {
        return dataContent;
    }

    public String getFrom()
    {
        return from;
    }

    public String getTo()
    {
        return to;
    }

    public boolean isQoS()
    {
        return QoS;
    }

    public String getFp()
    {
        return fp;
    }

    public int getTypeu()
    {
        return typeu;
    }
}
