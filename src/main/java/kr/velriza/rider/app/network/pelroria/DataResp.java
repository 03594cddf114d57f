package kr.velriza.rider.app.network.pelroria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson response of every NApi call: a data header and a data body.
 */
public class DataResp implements Serializable {

	@Expose @SerializedName("dataHeader")
	DataHeader dataHeader;

	@Expose @SerializedName("dataBody")
	DataBody dataBody;

	public DataHeader getDataHeader() {
		return dataHeader;
	}

	public void setDataHeader(DataHeader dataHeader) {
		this.dataHeader = dataHeader;
	}

	public DataBody getDataBody() {
		return dataBody;
	}

	public void setDataBody(DataBody dataBody) {
		this.dataBody = dataBody;
	}
}
