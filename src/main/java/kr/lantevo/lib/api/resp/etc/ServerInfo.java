/*
 * One server endpoint: a type flag, a base address and a port, each read-only through its getter.
 */
package kr.lantevo.lib.api.resp.etc;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

public class ServerInfo implements Serializable {

    private static final long serialVersionUID = 2581376845810185264L;

    /**
     * Per its description, 2 means API and 3 means MQTT; as an Integer it must be null-checked
     * before any int comparison.
     */
    @Description("서버 구분<br>2: API, 3: MQTT")
    private Integer app_flag;

    /**
     * The host address is stored without the port, which is kept separately in port.
     */
    @Description("주소(http://호스트)")
    private String url;

    @Description("포트")
    private Integer port;

    public Integer getApp_flag() {
        return app_flag;
    }

    public String getUrl() {
        return url;
    }

    public Integer getPort() {
        return port;
    }

}
