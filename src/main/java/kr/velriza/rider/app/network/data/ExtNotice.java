/*
 * Wraps a server Notice, copying its text, registration time and id, and splits the text into a
 * display title and description. The split is at the first newline, else the first period, capped
 * at 25 characters, with "..." added to a capped title.
 */
package kr.velriza.rider.app.network.data;

import kr.velriza.lib.app.utils.UString;
import kr.lantevo.driver.api.resp.message.Notice;

public class ExtNotice extends Notice {

	String title;
	String desc;

	public ExtNotice(Notice source) {
		super.setNotice(source.getNotice());
		super.setRegDt(source.getRegDt());
		super.setNoticeId(source.getNoticeId());

		// Empty text gets fixed placeholder title and description.
		if (!UString.isEmpty(source.getNotice())) {
			int pos = source.getNotice().indexOf("\n");
			if (pos == -1) pos = source.getNotice().indexOf(".");

			if (pos == -1) {
				setTitle(source.getNotice().substring(0, Math.min(source.getNotice().length(), 25)) + (source.getNotice().length() <= 25 ? "" : "..."));
				setDesc(source.getNotice().substring(Math.min(source.getNotice().length(), 25)));
			} else {
				// The separator stays at the start of desc. Example: a newline at index 30 gives
				// the first 25 characters plus "..." and desc from index 25, while a newline at
				// index 10 gives title 0-9 and desc from the newline.
				boolean isOver = !(pos <= 25);
				setTitle(source.getNotice().substring(0, isOver ? 25 : pos) + ((!isOver) ? "" : "..."));
				setDesc(source.getNotice().substring(isOver ? 25 : pos));
			}
		} else {
			setTitle("타이틀 없음");
			setDesc("내용 없음");
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
