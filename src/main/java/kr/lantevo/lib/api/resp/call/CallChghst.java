/*
 * Serializable holder of a single change-history string, read through getChghst; with no setter,
 * only reflection or deserialization can fill it.
 */
package kr.lantevo.lib.api.resp.call;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

public class CallChghst implements Serializable {

    private static final long serialVersionUID = 4133058292938866941L;

    @Description("변경 이력 내용")
    private String chghst;

    public String getChghst() {
        return chghst;
    }

}
