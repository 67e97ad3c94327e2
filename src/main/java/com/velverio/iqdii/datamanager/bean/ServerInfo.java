/*
 * Describes a server by name, IP and port plus a realTime int; toString returns just serverName,
 * which may be null.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class ServerInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public String serverName;
    public String serverIp;
    public int serverPort;
    public int realTime;

    @Override
    public String toString() {
        return this.serverName;
    }
}
