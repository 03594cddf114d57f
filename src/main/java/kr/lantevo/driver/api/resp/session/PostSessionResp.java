/*
 * Holds the data returned to a driver client when a session is posted, on top of what HCallResp
 * carries: organization IDs, branch and driver details, account numbers, call-list limits, display
 * flags, ads, the latest version and identity-verification fields. Every field starts as null and
 * is filled by a caller through its setter, and each getter returns the stored value as it is.
 * Setters and getters do no validation or conversion. The only method with its own logic is
 * addViewLocalOrgnztId, which creates its list on first use so that IDs can be added one at a
 * time.
 */
package kr.lantevo.driver.api.resp.session;

import com.bumdori.spring.annotation.Description;

import java.util.ArrayList;
import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.etc.Adv;
import kr.lantevo.lib.api.resp.etc.Version;

/**
 * Fields use wrapper types such as Integer, Long and Boolean, so a value that was never set stays
 * null rather than becoming 0 or false. Readers must check for null before unboxing.
 */
public class PostSessionResp extends HCallResp
{
	/**
	 * The setter stores the caller's list by reference. Changes the caller later makes to that
	 * list are visible through this object, and the reverse is also true.
	 */
	@Description("제한 가맹점 ID 리스트<br>해당 가맹점의 콜은 보여주지 않아야 함")
	private List<Long> caralcLmttMrhstIds;
	@Description("본사 ID")
	private Long hedofcId;
	@Description("총판 ID")
	private Long ecllId;
	@Description("지점 ID")
	private Long brffcId;
	@Description("지사 ID")
	private Long bhfId;
	@Description("지사명")
	private String bhfNm;
	@Description("기사명")
	private String drverNm;
	@Description("CID")
	private String cid;
	@Description("전화 번호")
	private String telno;
	/**
	 * Kept as a nullable Integer. Nothing in this class fixes its unit or range, so any int or
	 * null passes through.
	 */
	@Description("주문 지연 시간?")
	private Integer orderDlyTm;
	@Description("출금계좌 은행명")
	private String bankNm;
	@Description("출금계좌")
	private String bankAccount;
	@Description("가상계좌 은행명")
	private String virtualBankNm;
	@Description("가상계좌")
	private String virtualBankAccount;
	/**
	 * Y/N flags in this class are plain Strings. Nothing restricts them to those two letters, so
	 * lowercase values, other text or null are stored unchanged and must be handled by readers.
	 */
	@Description("결제 방법 변경 가능 여부(Y/N)")
	private String setleMthChangSe;
	@Description("전투배차 사용 여부(Y/N)")
	private String callGrabYn;
	@Description("한줄 공지")
	private String onelineNotice;
	@Description("최신 버전")
	private Version version;
	@Description("광고 리스트")
	private List<Adv> advs;
	@Description("배차 제한 수")
	private Integer opratCo;
	/**
	 * This field and several below use underscores in their names. Their accessors copy that
	 * spelling, as in getBtwn_mssage_at. Renaming a field without renaming its accessors, or the
	 * other way round, breaks callers that use the current names.
	 */
	@Description("전화번호 노출 여부 - orgnzt_info의 drver_btwn_mssage_at 정보로 제공")
	private String btwn_mssage_at;
	@Description("광클 제한 시간-초")
	private Integer mad_clk_lmtt;
	@Description("콜제한 수")
	private Integer newCallLimitCount;
	@Description("콜제한 시간")
	private Integer newCallLimitTime;
	@Description("신규콜목록 보이기 갯수")
	private Integer newCallListCountLimit;
	@Description("신규콜목록 정렬 방식")
	private Integer newCallListSortKey;
	@Description("가맹점 적립금 이체 가능여부")
	private String mrhstReserveMoneyTransfer;
	@Description("운행콜 취소 요청 가능 여부")
	private String canRequestCancelRunningCall;
	@Description("타기사 운행 목록 보기 여부")
	private String otherOpratSeeAt;
	@Description("공지사항 토스트 알람 설정 여부")
	private String toastMsg;
	/**
	 * Unlike the Y/N Strings, this flag is a Boolean. It can be true, false or null, and null is
	 * not the same as false.
	 */
	@Description("가맹점 거리기준 사용여부")
	private Boolean useDriverToMrhstRange;
	@Description("orgnztOpts")
	private String orgnztOpts;
	/**
	 * This list can be replaced as a whole through setViewLocalOrgnztIds or built up one ID at a
	 * time through addViewLocalOrgnztId. Both paths write to this same field.
	 */
	@Description("공유콜 자사콜로 보여줄 지점 아이디 목록 - 자사로 보여야 한다.")
	private List<Long> viewLocalOrgnztIds;
	/**
	 * The value is a position in the list given in the description, not a distance. For example, 0
	 * selects the whole list and 3 selects 0.5km. No bounds check is made, so any Integer,
	 * including negative ones, is stored.
	 */
	@Description("기사 거리 제한 인덱스- 전체, 0.1km, 0.3km, 0.5km, 1km, 2km, 3km, 4km, 5km, 10km, 15km, 20km")
	private Integer driverDistanceRange;
	@Description("개인정보 이용약관 동의 여부(Y/N)")
	private String agreeEulaYn;
	@Description("본인인증 여부(Y/N)")
	private String auth_Yn;
	@Description("본인인증 - 성명")
	private String drver_name;
	@Description("본인인증 - 주민번호")
	private String ihidnum;
	@Description("본인인증 - 국적")
	private String nationality;
	@Description("본인인증 - 비자정보")
	private String visa_type;
	@Description("일일 체크 동의 여부 (Y/N)")
	private String dailyCheckYn;
	/**
	 * The date is held as a String, and this class does not parse it or enforce a format.
	 */
	@Description("마지막 비밀번호 변경일자")
	private String pass_de;

	public Long getHedofcId()
	{
		return this.hedofcId;
	}

	public void setHedofcId(Long hedofcId)
	{
		this.hedofcId = hedofcId;
	}

	public Long getEcllId()
	{
		return this.ecllId;
	}

	public void setEcllId(Long ecllId)
	{
		this.ecllId = ecllId;
	}

	public Long getBrffcId()
	{
		return this.brffcId;
	}

	public void setBrffcId(Long brffcId)
	{
		this.brffcId = brffcId;
	}

	public Long getBhfId()
	{
		return this.bhfId;
	}

	public void setBhfId(Long bhfId)
	{
		this.bhfId = bhfId;
	}

	public String getBhfNm()
	{
		return this.bhfNm;
	}

	public void setBhfNm(String bhfNm)
	{
		this.bhfNm = bhfNm;
	}

	public String getDrverNm()
	{
		return this.drverNm;
	}

	public void setDrverNm(String drverNm)
	{
		this.drverNm = drverNm;
	}

	public String getCid()
	{
		return this.cid;
	}

	public void setCid(String cid)
	{
		this.cid = cid;
	}

	public String getTelno()
	{
		return this.telno;
	}

	public void setTelno(String telno)
	{
		this.telno = telno;
	}

	public Integer getOrderDlyTm()
	{
		return this.orderDlyTm;
	}

	public void setOrderDlyTm(Integer orderDlyTm)
	{
		this.orderDlyTm = orderDlyTm;
	}

	public String getBankNm()
	{
		return this.bankNm;
	}

	public void setBankNm(String bankNm)
	{
		this.bankNm = bankNm;
	}

	public String getBankAccount()
	{
		return this.bankAccount;
	}

	public void setBankAccount(String bankAccount)
	{
		this.bankAccount = bankAccount;
	}

	public String getVirtualBankNm()
	{
		return this.virtualBankNm;
	}

	public void setVirtualBankNm(String virtualBankNm)
	{
		this.virtualBankNm = virtualBankNm;
	}

	public String getVirtualBankAccount()
	{
		return this.virtualBankAccount;
	}

	public void setVirtualBankAccount(String virtualBankAccount)
	{
		this.virtualBankAccount = virtualBankAccount;
	}

	public String getSetleMthChangSe()
	{
		return this.setleMthChangSe;
	}

	public void setSetleMthChangSe(String setleMthChangSe)
	{
		this.setleMthChangSe = setleMthChangSe;
	}

	public List<Long> getCaralcLmttMrhstIds()
	{
		return this.caralcLmttMrhstIds;
	}

	public void setCaralcLmttMrhstIds(List<Long> caralcLmttMrhstIds)
	{
		this.caralcLmttMrhstIds = caralcLmttMrhstIds;
	}

	public String getOnelineNotice()
	{
		return this.onelineNotice;
	}

	public void setOnelineNotice(String onelineNotice)
	{
		this.onelineNotice = onelineNotice;
	}

	/**
	 * Returns the same Version object that was set, not a copy, so changing it also changes this
	 * response.
	 */
	public Version getVersion()
	{
		return this.version;
	}

	public Integer getOpratCo()
	{
		return this.opratCo;
	}

	public void setOpratCo(Integer opratCo)
	{
		this.opratCo = opratCo;
	}

	/**
	 * The setter for version sits apart from its getter. Member order has no effect on behavior.
	 */
	public void setVersion(Version version)
	{
		this.version = version;
	}

	public List<Adv> getAdvs()
	{
		return this.advs;
	}

	public void setAdvs(List<Adv> advs)
	{
		this.advs = advs;
	}

	public Integer getMad_clk_lmtt()
	{
		return this.mad_clk_lmtt;
	}

	public void setMad_clk_lmtt(Integer mad_clk_lmtt)
	{
		this.mad_clk_lmtt = mad_clk_lmtt;
	}

	public String getBtwn_mssage_at()
	{
		return this.btwn_mssage_at;
	}

	public void setBtwn_mssage_at(String btwn_mssage_at)
	{
		this.btwn_mssage_at = btwn_mssage_at;
	}

	public Integer getNewCallLimitCount()
	{
		return this.newCallLimitCount;
	}

	public void setNewCallLimitCount(Integer newCallLimitCount)
	{
		this.newCallLimitCount = newCallLimitCount;
	}

	public Integer getNewCallLimitTime()
	{
		return this.newCallLimitTime;
	}

	public void setNewCallLimitTime(Integer newCallLimitTime)
	{
		this.newCallLimitTime = newCallLimitTime;
	}

	public String getMrhstReserveMoneyTransfer()
	{
		return this.mrhstReserveMoneyTransfer;
	}

	public void setMrhstReserveMoneyTransfer(String mrhstReserveMoneyTransfer)
	{
		this.mrhstReserveMoneyTransfer = mrhstReserveMoneyTransfer;
	}

	public String getOtherOpratSeeAt()
	{
		return this.otherOpratSeeAt;
	}

	public void setOtherOpratSeeAt(String otherOpratSeeAt)
	{
		this.otherOpratSeeAt = otherOpratSeeAt;
	}

	public Integer getNewCallListSortKey()
	{
		return this.newCallListSortKey;
	}

	public void setNewCallListSortKey(Integer newCallListSortKey)
	{
		this.newCallListSortKey = newCallListSortKey;
	}

	public String getToastMsg()
	{
		return this.toastMsg;
	}

	public void setToastMsg(String toastMsg)
	{
		this.toastMsg = toastMsg;
	}

	public Boolean getUseDriverToMrhstRange()
	{
		return this.useDriverToMrhstRange;
	}

	public void setUseDriverToMrhstRange(Boolean useDriverToMrhstRange)
	{
		this.useDriverToMrhstRange = useDriverToMrhstRange;
	}

	public String getOrgnztOpts()
	{
		return this.orgnztOpts;
	}

	public void setOrgnztOpts(String orgnztOpts)
	{
		this.orgnztOpts = orgnztOpts;
	}

	public String getCanRequestCancelRunningCall()
	{
		return this.canRequestCancelRunningCall;
	}

	public void setCanRequestCancelRunningCall(String canRequestCancelRunningCall)
	{
		this.canRequestCancelRunningCall = canRequestCancelRunningCall;
	}

	/**
	 * Java serialization uses this fixed value to check that a stream matches the class, provided
	 * the class is serializable through its parent. Changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1958055304513896444L;

	public Integer getNewCallListCountLimit()
	{
		return this.newCallListCountLimit;
	}

	public void setNewCallListCountLimit(Integer newCallListCountLimit)
	{
		this.newCallListCountLimit = newCallListCountLimit;
	}

	public void setCallGrabYn(String callGrabYn)
	{
		this.callGrabYn = callGrabYn;
	}

	public String getCallGrabYn()
	{
		return this.callGrabYn;
	}

	public Integer getDriverDistanceRange()
	{
		return this.driverDistanceRange;
	}

	public void setDriverDistanceRange(Integer driverDistanceRange)
	{
		this.driverDistanceRange = driverDistanceRange;
	}

	public List<Long> getViewLocalOrgnztIds()
	{
		return this.viewLocalOrgnztIds;
	}

	public void setViewLocalOrgnztIds(List<Long> viewLocalOrgnztIds)
	{
		this.viewLocalOrgnztIds = viewLocalOrgnztIds;
	}

	/**
	 * Appends one ID and creates the list if none is set yet. Example: with the field null, adding
	 * 7 gives [7], and adding 9 next gives [7, 9]. Duplicates are kept, and a null argument is
	 * stored as a null element. If setViewLocalOrgnztIds was given a caller's list earlier, this
	 * method adds to that same list. If that list cannot be changed, the add throws.
	 */
	public void addViewLocalOrgnztId(Long viewLocalOrgnztId)
	{
		// The field starts as null. Without this check, the first add would throw a
		// NullPointerException.
		if (this.viewLocalOrgnztIds == null)
			this.viewLocalOrgnztIds = new ArrayList<Long>();
		this.viewLocalOrgnztIds.add(viewLocalOrgnztId);
	}

	/**
	 * These accessors read the fields without "this.", which behaves the same because no local or
	 * parameter hides the field name.
	 */
	public String getAgreeEulaYn()
	{
		return agreeEulaYn;
	}

	public void setAgreeEulaYn(String agreeEulaYn)
	{
		this.agreeEulaYn = agreeEulaYn;
	}

	public String getAuth_Yn()
	{
		return auth_Yn;
	}

	public void setAuth_Yn(String auth_Yn)
	{
		this.auth_Yn = auth_Yn;
	}

	public String getDrver_name()
	{
		return drver_name;
	}

	public void setDrver_name(String drver_name)
	{
		this.drver_name = drver_name;
	}

	public String getIhidnum()
	{
		return ihidnum;
	}

	/**
	 * The value is stored exactly as given, with no formatting, masking or checking inside this
	 * class.
	 */
	public void setIhidnum(String ihidnum)
	{
		this.ihidnum = ihidnum;
	}

	public String getNationality()
	{
		return nationality;
	}

	public void setNationality(String nationality)
	{
		this.nationality = nationality;
	}

	public String getVisa_type()
	{
		return visa_type;
	}

	public void setVisa_type(String visa_type)
	{
		this.visa_type = visa_type;
	}

	public String getDailyCheckYn()
	{
		return dailyCheckYn;
	}

	public void setDailyCheckYn(String dailyCheckYn)
	{
		this.dailyCheckYn = dailyCheckYn;
	}

	public String getPass_de()
	{
		return pass_de;
	}

	public void setPass_de(String pass_de)
	{
		this.pass_de = pass_de;
	}
}
