/*
 * A mutable pair of boxed Integers, described as key and value. Only number2 can change after
 * construction.
 */
package kr.lantevo.lib.api.resp.etc;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

public class PairInteger implements Serializable {

    private static final long serialVersionUID = -1814746945394689409L;

    @Description("키")
    private Integer number1;

    @Description("값")
    private Integer number2;

    /**
     * The no-argument form leaves both numbers null.
     */
    public PairInteger() {
    }

    public PairInteger(Integer number1, Integer number2) {
        this.number1 = number1;
        this.number2 = number2;
    }

    public Integer getNumber1() {
        return number1;
    }

    public Integer getNumber2() {
        return number2;
    }

    /**
     * No setter exists for number1, so only number2 changes after the pair is built.
     */
    public void setNumber2(Integer number2) {
        this.number2 = number2;
    }

}
