/*
 * Driver info response that adds identity-verification details (name, resident registration
 * number, nationality, visa type) to the library-level info response, with getters and setters
 * that read and write only the fields declared in this class.
 */
package kr.lantevo.driver.api.resp.driver;

import com.bumdori.spring.annotation.Description;

/**
 * Extends the GetInfoResp in kr.lantevo.lib.api.resp.etc, not the GetInfoResp class in this
 * package; drverNM, cid, creditMoney and transLimit are declared again here.
 */
public class GetDriverInfoResp extends kr.lantevo.lib.api.resp.etc.GetInfoResp {

    /**
     * drverNM is distinct from drver_name: the first holds the driver name, the second the name
     * from identity verification.
     */
    @Description("드라이버이름")
    private String drverNM;

    @Description("CID")
    private String cid;

    @Description("신용금액")
    private Integer creditMoney;

    @Description("이체잔액한도")
    private Integer transLimit;

    /**
     * The four identity fields use snake_case names, and their accessors follow them
     * (getDrver_name, getVisa_type), so the bean property names keep the underscore; renaming a
     * field or accessor changes the exposed property name.
     */
    @Description("본인인증 - 성명")
    private String drver_name;

    /**
     * The resident registration number is kept as a plain String, with no formatting or masking
     * applied in this class.
     */
    @Description("본인인증 - 주민번호")
    private String ihidnum;

    @Description("본인인증 - 국적")
    private String nationality;

    @Description("본인인증 - 비자정보")
    private String visa_type;

    public String getDrverNM() {
        return drverNM;
    }

    public void setDrverNM(String drverNM) {
        this.drverNM = drverNM;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Integer getCreditMoney() {
        return creditMoney;
    }

    public void setCreditMoney(Integer creditMoney) {
        this.creditMoney = creditMoney;
    }

    public Integer getTransLimit() {
        return transLimit;
    }

    public void setTransLimit(Integer transLimit) {
        this.transLimit = transLimit;
    }

    public String getDrver_name() {
        return drver_name;
    }

    public void setDrver_name(String drver_name) {
        this.drver_name = drver_name;
    }

    public String getIhidnum() {
        return ihidnum;
    }

    public void setIhidnum(String ihidnum) {
        this.ihidnum = ihidnum;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getVisa_type() {
        return visa_type;
    }

    public void setVisa_type(String visa_type) {
        this.visa_type = visa_type;
    }

}
