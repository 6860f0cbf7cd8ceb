package model.csh.dao;

/** The first and last dates (dd-MM-yyyy) on which an institution's timetable has lessons. */
public class DatasOcupacaoData extends model.dao.ObjectData {

	private static final long serialVersionUID = 1L;
	/**
	 * Both are null when no lesson matches, since min and max over no rows give one row of nulls.
	 */
	private String dtOcupacaoMin = null;
	private String dtOcupacaoMax = null;

	public String getDtOcupacaoMin() {
		return dtOcupacaoMin;
	}

	public void setDtOcupacaoMin(String dtOcupacaoMin) {
		this.dtOcupacaoMin = dtOcupacaoMin;
	}

	public String getDtOcupacaoMax() {
		return dtOcupacaoMax;
	}

	public void setDtOcupacaoMax(String dtOcupacaoMax) {
		this.dtOcupacaoMax = dtOcupacaoMax;
	}
}
