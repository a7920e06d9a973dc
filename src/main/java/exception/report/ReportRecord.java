/*
 * Model of a stored exception report: id, type, time in milliseconds, md5 and query content.
 * ExceptionReportJob fills it and StoredReportJob reads it back.
 */
package exception.report;

/**
 * 异常数据库记录模型
 */

public class ReportRecord {
	private long id;
	private int type;
	private long time; // 记录时间,精确到毫秒
	private String md5;
	private String content;

	/**
	 * Defaults: id -1 until one is assigned, type 1, time 0 and empty md5 and content.
	 */
	public ReportRecord() {
		this.id = -1;
		this.type = 1;
		this.time = 0;
		this.md5 = "";
		this.content = "";
	}


	public long getId() {
		return id;
	}

	public void setType(int type) {
		this.type = type;
	}


	public void setId(long id) {
		this.id = id;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMd5() {
		return md5;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(this.content);
		buf.append(",").append(this.md5);
		buf.append(",").append(this.type);
		return buf.toString();
	}
}
