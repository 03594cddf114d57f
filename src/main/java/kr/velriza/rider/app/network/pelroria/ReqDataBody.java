/*
 * Request body fields with package-private access only, no accessors and no Gson annotations.
 */
package kr.velriza.rider.app.network.pelroria;

public class ReqDataBody {
	String enc_mode;
	String req_no;
	String erq_dtim;
	String enc_name;
	String enc_jumin_id;

	String integrity_value;
	String token_version_id;
}
