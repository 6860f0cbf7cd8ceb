/*
 * Marks absences as a background job: it reads filter values from the request and session, checks
 * and assembles them, then queues a ProcessoMarcarFaltas job in DIFJobPool and redirects the user.
 * init fills the fields from request attributes, turning empty strings and unparsable numbers into
 * null. validator rejects a missing school year or institution and joins the day, month and year
 * parts into initDate and endDate. run copies the fields into the job and into a
 * SumariosDataFilter that counts the items, so it depends on validator having set the two date
 * strings first.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.SumariosDataFilter;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.job.DIFJobAlreadyExistException;
import tasks.job.DIFJobMandatoryProperties;
import tasks.job.DIFJobMandatoryServiceParams;
import tasks.job.DIFJobPool;

public class MarcarFaltas extends DIFBusinessLogic{

	/* Ano Lectivo */
	private String anoLectivo = null;

	/* Deprt Code */
	private Integer cdDepart = null;

	/* Codigo Disciplina */
	private Long cdDiscip = null;

	/* Codigo do Docente */
	private Integer cdDocente = null;

	/* Codigo estado */
	private Integer cdEstado = null;

	/* Codigo funcionario */
	private Integer cdFuncionario = null;

	/* Codigo Instituicao */
	private Integer cdInstituic = null;

	/* Codigo Turma */
	private String cdTurma = null;

	/* Description of the process */
	private String descProcesso = null;

	/* End date of the filter */
	private String endDate = null;

	/**
	 * Year, day and month parts of the end and init dates, read as separate request attributes;
	 * only validator reads them, to join them into endDate and initDate as dia-mes-ano.
	 */
	private String endDate_ano = null;

	private String endDate_dia = null;

	private String endDate_mes = null;

	private String initDate = null;

	private String initDate_ano = null;

	private String initDate_dia = null;

	private String initDate_mes = null;

	/* Period */
	private String periodo = null;

	/* Texto */
	private String texto = null;

	/* tratemento do tempo de expiracao */
	private String timeToExpire = null;

	/* Titulo da tarefa */
	private String tituloProcesso = null;

	public String getAnoLectivo() {
		return anoLectivo;
	}

	public void setAnoLectivo(String anoLectivo) {
		this.anoLectivo = anoLectivo;
	}

	public Integer getCdDepart() {
		return this.cdDepart;
	}

	public void setCdDepart(Integer cdDepart) {
		this.cdDepart = cdDepart;
	}

	/**
	 * String overload used by init: a missing or non-numeric value becomes null instead of an
	 * exception, since Integer.valueOf throws NumberFormatException for both null and text like
	 * "abc"; "12" gives 12.
	 */
	public void setCdDepart(String cdDepart) {
		try {
			this.cdDepart = Integer.valueOf(cdDepart, 10);
		} catch (NumberFormatException nfe) {
			this.cdDepart = null;
		}
	}

	public Long getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(Long cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	/**
	 * Same parsing rule as the other String setters, but into a Long: a null or non-numeric code
	 * leaves cdDiscip null.
	 */
	public void setCdDiscip(String cdDiscip) {
		try {
			this.cdDiscip = Long.valueOf(cdDiscip, 10);
		} catch (NumberFormatException nfe) {
			this.cdDiscip = null;
		}
	}

	public Integer getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(Integer cdDocente) {
		this.cdDocente = cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		try {
			this.cdDocente = Integer.valueOf(cdDocente, 10);
		} catch (NumberFormatException nfe) {
			this.cdDocente = null;
		}
	}

	public Integer getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(Integer cdEstado) {
		this.cdEstado = cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		try {
			this.cdEstado = Integer.valueOf(cdEstado, 10);
		} catch (NumberFormatException nfe) {
			this.cdEstado = null;
		}
	}

	public Integer getCdFuncionario() {
		return cdFuncionario;
	}

	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public void setCdFuncionario(String cdFuncionario) {
		try {
			this.cdFuncionario = Integer.valueOf(cdFuncionario, 10);
		} catch (NumberFormatException nfe) {
			this.cdFuncionario = null;
		}
	}

	public Integer getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(Integer cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	/**
	 * Not called by init, which casts the session value and so uses the Integer overload.
	 */
	public void setCdInstituic(String _cdInstituic) {
		try {
			this.cdInstituic = Integer.valueOf(_cdInstituic, 10);
		} catch (NumberFormatException nfe) {
			this.cdInstituic = null;
		}
	}

	public String getCdTurma() {
		return this.cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getDescProcesso() {
		return descProcesso;
	}

	public void setDescProcesso(String descProcesso) {
		this.descProcesso = descProcesso;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	private String getEndDate_ano() {
		return endDate_ano;
	}

	private void setEndDate_ano(String endDate_ano) {
		this.endDate_ano = endDate_ano;
	}

	private String getEndDate_dia() {
		return endDate_dia;
	}

	private void setEndDate_dia(String endDate_dia) {
		this.endDate_dia = endDate_dia;
	}

	private String getEndDate_mes() {
		return endDate_mes;
	}

	private void setEndDate_mes(String endDate_mes) {
		this.endDate_mes = endDate_mes;
	}

	public String getInitDate() {
		return initDate;
	}

	public void setInitDate(String initDate) {
		this.initDate = initDate;
	}

	private String getInitDate_ano() {
		return initDate_ano;
	}

	private void setInitDate_ano(String initDate_ano) {
		this.initDate_ano = initDate_ano;
	}

	private String getInitDate_dia() {
		return initDate_dia;
	}

	private void setInitDate_dia(String initDate_dia) {
		this.initDate_dia = initDate_dia;
	}

	private String getInitDate_mes() {
		return initDate_mes;
	}

	private void setInitDate_mes(String initDate_mes) {
		this.initDate_mes = initDate_mes;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getTimeToExpire() {
		return timeToExpire;
	}

	public void setTimeToExpire(String timeToExpire) {
		this.timeToExpire = timeToExpire;
	}

	public String getTituloProcesso() {
		return tituloProcesso;
	}

	public void setTituloProcesso(String tituloProcesso) {
		this.tituloProcesso = tituloProcesso;
	}

	@Override
	public boolean init() {

		// Every field read here comes from this request, except the institution code, which comes
		// from the session.
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		DIFTrace objTrace = getContext().getDIFTrace();

		try {

			// Load title
			this.setTituloProcesso(request.getStringAttribute("titProcesso"));
			this.setDescProcesso(request.getStringAttribute("descProcesso"));
			// A session value that is not an Integer throws ClassCastException, which the catch
			// below turns into a false return.
			this.setCdInstituic((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_INSTITUICAO));

			this.setPeriodo(request.getStringAttribute("periodo"));
			// Empty strings become null, so the filters and the job treat the value as absent;
			// this also makes validator reject an empty school year as missing.
			if (this.getPeriodo() != null && this.getPeriodo().equals("")) {
				this.setPeriodo(null);
			}

			this.setCdTurma(request.getStringAttribute("cdTurma"));
			if (this.getCdTurma() != null && this.getCdTurma().equals("")) {
				this.setCdTurma(null);
			}

			this.setAnoLectivo(request.getStringAttribute("anoLectivo"));
			if (this.getAnoLectivo() != null
					&& this.getAnoLectivo().equals("")) {
				this.setAnoLectivo(null);
			}

			// These numeric codes go through the String setters, so a missing or malformed
			// attribute silently becomes null rather than failing init.
			this.setCdDepart(request.getStringAttribute("cdDepart"));

			this.setCdFuncionario(request.getStringAttribute("cd_funcionario"));

			this.setCdDocente(request.getStringAttribute("cdDocente"));

			this.setCdEstado(request.getStringAttribute("cdEstado"));

			this.setTexto(request.getStringAttribute("texto"));
			if (this.getTexto() != null && this.getTexto().equals("")) {
				this.setTexto(null);
			}

			// Date parts are stored as given, with no empty-to-null step; validator tests them for
			// empty strings.
			this.setInitDate_dia(request.getStringAttribute("initDate_dia"));
			this.setInitDate_mes(request.getStringAttribute("initDate_mes"));
			this.setInitDate_ano(request.getStringAttribute("initDate_ano"));

			this.setEndDate_dia(request.getStringAttribute("endDate_dia"));
			this.setEndDate_mes(request.getStringAttribute("endDate_mes"));
			this.setEndDate_ano(request.getStringAttribute("endDate_ano"));

			this.setCdDiscip(request.getStringAttribute("cdDiscip"));

			// Time to expire Logic
			this.setTimeToExpire(request
					.getStringAttribute("TIME_TO_AFTER_EXPIRE"));

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()),
					0);
			return false;
		}

	}

	@Override
	public boolean run() {

		DIFSession objSession = getContext().getDIFSession();
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest difreq = null;
		DIFRedirection difred = null;

		try {
			// Each filter value is copied into the job, including the request's cdEstado and
			// cdFuncionario.
			ProcessoMarcarFaltas pMarcFaltas = new ProcessoMarcarFaltas();
			pMarcFaltas.setAnoLectivo(getAnoLectivo());
			pMarcFaltas.setPeriodo(getPeriodo());
			pMarcFaltas.setCdTurma(getCdTurma());
			pMarcFaltas.setCdDepart(getCdDepart());
			pMarcFaltas.setCdFuncionario(getCdFuncionario());
			pMarcFaltas.setCdDocente(getCdDocente());
			pMarcFaltas.setCdEstado(getCdEstado());
			pMarcFaltas.setTexto(getTexto());
			pMarcFaltas.setEndDate(getEndDate());
			pMarcFaltas.setInitDate(getInitDate());
			pMarcFaltas.setCdDiscip(getCdDiscip());
			pMarcFaltas.setCdInstituic(getCdInstituic());

			// The success and fail service parameters are built from identical values.
			DIFJobMandatoryServiceParams success = new DIFJobMandatoryServiceParams(
					"5", "1", "143", "1");

			DIFJobMandatoryServiceParams fail = new DIFJobMandatoryServiceParams(
					"5", "1", "143", "1");

			DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
			props.setDesc(getDescProcesso());
			props.setTitle(getTituloProcesso());
			props.setFailServ(fail);
			props.setProcessJob(pMarcFaltas);
			props.setSleepTime(-1);
			props.setExecBeforeSleep(-1);
			props.setSuccessServ(success);
			// A null or non-numeric TIME_TO_AFTER_EXPIRE throws NumberFormatException here; the
			// outer catch returns false before any job is created.
			props.setTimeToLive(Long.parseLong(getTimeToExpire(), 10));

			// Mirrors the job's filter for counting, with two differences: the staff code takes
			// cdDocente, and cdFuncionario is not used.
			SumariosDataFilter sumariosFilter = new SumariosDataFilter();
			sumariosFilter.setAnoLect(getAnoLectivo());
			sumariosFilter.setPeriodo(getPeriodo());
			sumariosFilter.setCdInstituic(getCdInstituic());
			sumariosFilter.setCdTurma(getCdTurma());
			sumariosFilter.setCdDepart(getCdDepart());
			sumariosFilter.setCodFuncionario(getCdDocente());
			sumariosFilter.setInitDate(getInitDate());
			sumariosFilter.setEndDate(getEndDate());
			sumariosFilter.setCdDiscip(getCdDiscip());
			// The count always uses state -1, whatever cdEstado the request carried.
			sumariosFilter.setCdEstado(new Integer(-1));

			// The number of matching rows becomes the job's total item count.
			long totalAulas = CSHFactoryHome.getFactory().countDetalheSumValidacao(
				sumariosFilter );
			props.setTotalItem(totalAulas);

			/* Let's make up the key */
			difreq = objSession.getDIFRequest();
			// The job key joins session, application, media, service and stage with no separator,
			// so the same session at the same service and stage always yields the same key.
			String key = objSession.getSession()
					+ difreq.getApplication().toString()
					+ difreq.getMedia().toString() + difreq.getService()
					+ difreq.getStage().toString();

			// If a job with this key is already in the pool, the exception is swallowed and the
			// existing job stays, so a repeated submission does not start a second job.
			try {
				DIFJobPool.getInstance().createJob(key, props,
						true);
			} catch (DIFJobAlreadyExistException exception) {
				// A job with this key already exists; it is ignored
			}
			// The key is stored in the session whether the job was just created or already
			// existed.
			objSession.putValue(SigesNetSessionKeys.DIF_JOB_ID, key);

			/* Make the redirection */
			difred = objSession.getDIFRequest().getDefaultRedirector();
			difred.setStage(Short.valueOf("1"));
			difred.setApplication(Short.valueOf("2"));
			difred.setService("144");
			difred.setMedia(Short.valueOf("1"));
			getContext().getDIFRequest().setRedirection(difred);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()),
					0);
			return false;
		}
	}

	@Override
	public void validator() throws TaskException {

		// The school year and institution are the only fields validator requires; either one null
		// aborts with a TaskException.
		if (this.getAnoLectivo() == null) {
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o Ano Lectivo.");
		}

		if (this.getCdInstituic() == null) {
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o c\u00ef\u00bf\u00bddigo da Institui\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo.");
		}
		
		// If any init date part is empty, initDate is reset to null; otherwise it becomes
		// dia-mes-ano joined by hyphens.
		if (this.getInitDate_dia().equals("")
				|| this.getInitDate_mes().equals("")
				|| this.getInitDate_ano().equals(""))
			this.setInitDate(null);
		else
			this.setInitDate(this.getInitDate_dia() + "-" + this.getInitDate_mes()
					+ "-" + this.getInitDate_ano());

		// If any end date part is empty, endDate is left as it was, which is null unless
		// setEndDate was called; otherwise it is joined in the same dia-mes-ano form.
		if (this.getEndDate_dia().equals("") || this.getEndDate_mes().equals("")
				|| this.getEndDate_ano().equals(""))
			;
		else
			this.setEndDate(this.getEndDate_dia() + "-" + this.getEndDate_mes()
					+ "-" + this.getEndDate_ano());
	}
}
