package kr.lantevo.lib.api.resp;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

/**
 * Base of every platform response. code equals Validation.SUCCESS's code on success; any other
 * code comes with a msg to show, and 401 means the session is no longer valid.
 */
public class HCallResp implements Serializable {

    private static final long serialVersionUID = -2650316483380436102L;

    @Description("결과 코드")
    private Integer code;

    @Description("결과 메시지")
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
