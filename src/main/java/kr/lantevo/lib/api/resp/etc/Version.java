/*
 * Read-only pair of a version code and a download address; code is a boxed Integer and may be
 * null.
 */
package kr.lantevo.lib.api.resp.etc;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

public class Version implements Serializable {

    private static final long serialVersionUID = -4332278038788919655L;

    @Description("버전 코드")
    private Integer code;

    @Description("다운로드 주소")
    private String url;

    public Integer getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

}
