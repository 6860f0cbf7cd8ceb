/*
 * Marks a teacher absent on lessons. Setters fill the fields before execute, and any field left
 * unset reaches the filter or the lesson as null. execute builds a SumariosDataFilter from the
 * fields and asks the CSH factory for the matching lessons. It writes the absence state, the text
 * and the requesting employee onto each lesson and updates it. Two employee codes are kept apart:
 * cdDocente chooses the lessons, and cdFuncionario is recorded on them.
 */
package tasks.smdnet;

import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.SumariosDataFilter;
import tasks.job.DIFJob;
import tasks.job.DIFJobProcess;

/**
 * The body of the absence-marking job (MarcarFaltas): marks the teacher absent, with the state and
 * text given and the employee who asked, on each lesson without a summary that the filter selects
 * (year, period, institution, class, department, teacher, dates, subject), one item at a time.
 */
public class ProcessoMarcarFaltas implements DIFJobProcess {

	private String anoLectivo = null;
	private String periodo = null;
	private String cdTurma = null;
	private Integer cdDepart = null;
	/**
	 * The employee written on each lesson as the one who marked the absence; it is not used for
	 * selection.
	 */
	private Integer cdFuncionario = null;
	/**
	 * The teacher whose lessons are selected; it goes into the filter as its employee code.
	 */
	private Integer cdDocente = null;
	private Integer cdEstado = null;
	private String texto = null;
	private String endDate = null;
	private String initDate = null;
	private Long cdDiscip = null;
	private Integer cdInstituic = null;

	public void execute(DIFJob job) throws Exception {
		SumariosDataFilter filter = new SumariosDataFilter();
		filter.setAnoLect(anoLectivo);
		filter.setPeriodo(periodo);
		filter.setCdInstituic(cdInstituic);
		filter.setCdTurma(cdTurma);
		filter.setCdDepart(cdDepart);
		// The filter's employee code is the teacher (cdDocente), not cdFuncionario.
		filter.setCodFuncionario(cdDocente);
		filter.setInitDate(initDate);
		filter.setEndDate(endDate);
		filter.setCdDiscip(cdDiscip);
		CSHFactory factory = CSHFactoryHome.getFactory();
		for (DetalheAulaData aula : factory.getDetalheSumValidacao(filter)) {
			// The lesson holds these codes as strings. A null Integer stays null rather than
			// becoming the text "null".
			aula.setCdStaFalta(cdEstado == null ? null : cdEstado.toString());
			aula.setDsFalta(texto);
			aula.setCdFuncFalta(cdFuncionario == null ? null : cdFuncionario.toString());
			// Each lesson is written with its own update call inside the loop.
			factory.updateDetalheAula(aula);
			// Progress is reported after each update, so the job's count equals the number of
			// lessons written so far.
			job.itemProcessed();
		}
	}

	public void setAnoLectivo(String anoLectivo) {
		this.anoLectivo = anoLectivo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public void setCdDepart(Integer cdDepart) {
		this.cdDepart = cdDepart;
	}

	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public void setCdDocente(Integer cdDocente) {
		this.cdDocente = cdDocente;
	}

	public void setCdEstado(Integer cdEstado) {
		this.cdEstado = cdEstado;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setInitDate(String initDate) {
		this.initDate = initDate;
	}

	public void setCdDiscip(Long cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public void setCdInstituic(Integer cdInstituic) {
		this.cdInstituic = cdInstituic;
	}
}
