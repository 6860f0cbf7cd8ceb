/*
 * Lists the extracurricular disciplines of a course, plan and branch given as request attributes,
 * as a selectable filtering table in the enrollment flow. init reads those codes and the submitted
 * table state from the request. run then loads the disciplines, hands the submitted state to
 * processAndStore, builds the table into the response under "ExtraCurriculares" and adds
 * "periodoId". While the table is built, each listed discipline is also put into the session
 * enrollment's inscricoes map. isDefinitiva and isSelected answer from the session's
 * extracurricular entries.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.sia.dao.InscricaoData;
import model.sia.dao.SIAFactoryHome;

import tasks.DIFRequest;
import tasks.sianet.baselogic.InscricoesBaseLogic;
import tasks.sianet.data.SessionInscricao;
import tasks.taglibs.transferobjects.filteringtable.DifFilteringTable;

public class InscricaoDisciplinasExtracurriculares extends InscricoesBaseLogic {

	Hashtable<String, String>	dataStatusExtraCurriculares	= new Hashtable<String, String>();

	/**
	 * The three codes are set only from request attributes in init, and the discipline query runs
	 * only when all three are non-null.
	 */
	private Integer								cdCurso;
	private Integer								cdPlano;
	private Integer								cdRamo;
	/**
	 * Raw table state from the "ExtraCurriculares" request attribute, passed unchanged to
	 * processAndStore in run.
	 */
	private String								filteringTableExtraCurricularesValues;

	/**
	 * Stays null until run calls setListaDisciplinasExtraCurriculares, which stores the query
	 * result or an empty list.
	 */
	private ArrayList<InscricaoData>												listaDisciplinasExtraCurriculares;

	public InscricaoDisciplinasExtracurriculares() {
		this.cdCurso = null;
		this.cdPlano = null;
		this.cdRamo = null;
		this.filteringTableExtraCurricularesValues = null;
		this.listaDisciplinasExtraCurriculares = null;
	}

	/**
	 * SQL errors from the plan and credits lookups are thrown before the try and reach run's
	 * SQLException handler. Failures inside the try are rethrown as TaskException.
	 */
	private void buildDifFilteringTable() throws SQLException {
		PlanoData planoData = CSEFactoryHome.getFactory().getPlano(getCdCurso(), getCdPlano(), false, super.getContext().getDIFRequest().getDIF2LanguageISO());
		boolean cursoTemCreditosDefinidos = CSEFactoryHome.getFactory().getIsCreditos(this.getCdCurso(), this.getCdPlano(), this.getCdRamo());
		// The CREDITOS column appears only when the plan's organization code is "C" and credits
		// are defined for the requested course, plan and branch. Either condition alone is not
		// enough.
		boolean cursoOrganizadoCreditos = "C".equals(planoData.getCdOrgCurso()) && cursoTemCreditosDefinidos;
		try {

			DifFilteringTable dt = new DifFilteringTable();
			// This map belongs to the session enrollment, so entries added below outlive the
			// request. They are keyed by discipline code, so a later row with the same code
			// replaces an earlier one.
			HashMap<String, InscricaoData> inscricoes = super.getSessionMatricula().getInscricoes();
			dt.addHeader("ANO", DifFilteringTable.DATATYPE.number.toString());
			dt.addHeader("DURACAO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("RAMO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("CODIGO", DifFilteringTable.DATATYPE.number.toString());
			dt.addHeader("DESCRICAO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("TIPO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("ECTS", DifFilteringTable.DATATYPE.number.toString());
			if (cursoOrganizadoCreditos){
				dt.addHeader("CREDITOS", DifFilteringTable.DATATYPE.text.toString());
			}
			dt.addHeader("ESTADO", DifFilteringTable.DATATYPE.text.toString());

			for (InscricaoData objInscricao : getListaDisciplinasExtraCurriculares()) {
				inscricoes.put(objInscricao.getCdDiscip(), objInscricao);
				// The numeric fields are parsed with new Long and new Integer, so a non-numeric
				// code or group throws, and the whole table fails.
				String discipKey = SessionInscricao.obtainKey(super.getSessionMatricula().getCdLectivo(), this.getPeriodoLectivoId(), new Long(objInscricao.getCdDiscip()),
						null, new Integer(objInscricao.getCdCursoDisciplina()), new Integer(objInscricao.getCdPlanoDisciplina()), new Integer(objInscricao.getCdRamoDisciplina()),
						new Integer(objInscricao.getCdGrupo()));
				/* Se estiver inscrita ou pré-inscrita na disciplina deve estar disabled */
				Boolean disabled = objInscricao.getInscritaDefinitiva().equals("S") || objInscricao.getPreInscrita().equals("S");
				// The row's checked state comes from the session under the same key, after run has
				// already passed the submitted values to processAndStore.
				Boolean preInscrita = super.getSessionMatricula().getValueFromExtraCurriculares(discipKey);
				// The row id joins 11 fields with "."; the ninth is always empty and the ECTS
				// value follows ".+". For example, discipline 101, group 3 and ECTS 6 produce
				// "101.3.<period>...+6". The second argument is false only for group "-1".
				dt.startRow(objInscricao.getCdDiscip() + "." + objInscricao.getCdGrupo() + "." + this.getPeriodoLectivoId() + "." + objInscricao.getCdDuracao() + "."
						+ super.getSessionMatricula().getCdLectivo() + "." + objInscricao.getCdCursoDisciplina() + "." + objInscricao.getCdRamoDisciplina() + "."
						+ objInscricao.getCdPlanoDisciplina() + "." + "" + "." + objInscricao.getAnoSemestreCurricular() + "." + objInscricao.getEstruturaDisciplina() + ".+"
						+ objInscricao.getNrCreditosEur(), !objInscricao.getCdGrupo().equals("-1"), preInscrita, false, disabled);

				/* Aqui calcula-se a situacao */
				if ("0".equals(objInscricao.getAnoSemestreCurricular()) || "".equals(objInscricao.getAnoSemestreCurricular()) || objInscricao.getAnoSemestreCurricular() == null) {
					// Taken for "0", empty or null; the null test comes last, which is fine
					// because both equals calls are made on literals.
					dt.addColumn("ANO", "-");
				}
				else {
					dt.addColumn("ANO", objInscricao.getAnoSemestreCurricular());
				}

				dt.addColumn("DURACAO", objInscricao.getCdDuracao());
				dt.addColumn("RAMO", objInscricao.getCdRamoDisciplina());
				dt.addColumn("CODIGO", objInscricao.getCdDiscip());
				dt.addColumn("DESCRICAO", objInscricao.getDsDisciplina());
				dt.addColumn("TIPO", objInscricao.getEstruturaDisciplina());
				// The CREDITOS column is filled under the same condition as its header above.
				dt.addColumn("ECTS", objInscricao.getNrCreditosEur());
				if (cursoOrganizadoCreditos){
					dt.addColumn("CREDITOS", objInscricao.getNrCreditos());
				}
				// A definitive enrollment is labelled DEFINITIVA when the session also has the row
				// selected. Otherwise it gets a literal text when pre-enrolled in another group,
				// or DEFINITIVA_FORA_SISTEMA.
				if (objInscricao.getInscritaDefinitiva().equals("S")) {
					if (preInscrita) { // nesta opcão já estava inscrito
						dt.addColumn("ESTADO", "${" + "DEFINITIVA" + "}");
					}
					else { // já se encontrava inscrito
						if ("S".equals(objInscricao.getPreInscritaOutroGrupo())) {
							dt.addColumn("ESTADO", "Definitiva - Inscrita noutro plano de estudos ou grupo");
						}
						else {
							dt.addColumn("ESTADO", "${" + "DEFINITIVA_FORA_SISTEMA" + "}");
						}
					}
				}
				else if (objInscricao.getPreInscrita().equals("S")) {
					// Reached only when the discipline is not definitive but already pre-enrolled;
					// such rows were also disabled above.
					dt.addColumn("ESTADO", "${" + "JA_EXISTENTE" + "}");

				}
				else {
					dt.addColumn("ESTADO", "-");
				}
			}
			// The table is published only after every row is built, so an exception in any row
			// leaves no table in the response.
			getContext().putResponse("ExtraCurriculares", dt);

		} catch (Exception e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage(), e.getCause());
		}
	}

	public Integer getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	public Integer getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(Integer cdPlano) {
		this.cdPlano = cdPlano;
	}

	public Integer getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(Integer cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getFilteringTableExtraCurricularesValues() {
		return filteringTableExtraCurricularesValues;
	}

	public void setFilteringTableExtraCurricularesValues(String filteringTableExtraCurricularesValues) {
		this.filteringTableExtraCurricularesValues = filteringTableExtraCurricularesValues;
	}

	public ArrayList<InscricaoData> getListaDisciplinasExtraCurriculares() {
		return listaDisciplinasExtraCurriculares;
	}

	@Override
	public boolean init() {
		// super.init runs before the attributes are read. A missing attribute yields null, which
		// later makes the discipline list empty.
		DIFRequest request = getContext().getDIFRequest();
		super.init();
		this.setFilteringTableExtraCurricularesValues(request.getStringAttribute("ExtraCurriculares", null));
		this.setCdCurso(request.getIntegerAttribute("cdCurso", null));
		this.setCdRamo(request.getIntegerAttribute("cdRamo", null));
		this.setCdPlano(request.getIntegerAttribute("cdPlano", null));

		return true;
	}

	@Override
	protected boolean isDefinitiva(String discipKey) {
		// True only when the session has an entry for the key and its pending code equals "N". A
		// missing entry or a null code gives false.
		boolean result = false;
		SessionInscricao inscricao = super.getSessionMatricula().getExtraCurriculares().get(discipKey);
		if (inscricao != null) {
			result = (inscricao.getCdPendente() == null ? false : (inscricao.getCdPendente().equals("N") ? true : false));
		}
		return result;
	}

	@Override
	protected boolean isSelected(String discipKey) {
		return super.getSessionMatricula().getValueFromExtraCurriculares(discipKey);
	}

	@Override
	public boolean run() {
		// The order matters: the list must exist before processAndStore and the table build, and
		// the table reads the session selection that processAndStore may have changed.
		super.run();
		try {
			this.setListaDisciplinasExtraCurriculares();
			this.processAndStore("ExtraCurriculares", this.getFilteringTableExtraCurricularesValues());
			this.buildDifFilteringTable();
			writeFilterData();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e);
		}
	}

	public void setListaDisciplinasExtraCurriculares() throws SQLException {
		// The query receives the session's own course as well as the requested course, branch and
		// plan, in that order. The cycle is passed only when cycle filtering is configured, and
		// null otherwise.
		if (this.getCdCurso() != null && this.getCdPlano() != null && this.getCdRamo() != null) {
			this.listaDisciplinasExtraCurriculares = SIAFactoryHome.getFactory().getDisciplinasExtraCurriculares(super.getSessionMatricula().getCdMatricula(),
					super.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdAluno(), this.getPeriodoLectivoId(), this.getCdCurso(), this.getCdRamo(),
					this.getCdPlano(), super.getSessionMatricula().getCdLectivo(), super.getSessionMatricula().getAnoSemestre().toString(),
					super.getSiaConfigurations().isInscricaoAdiantadas(),
					super.getSiaConfigurations().isFiltrarCiclo() ? super.getSessionMatricula().getCiclo() : null,
							super.getContext().getDIFRequest().getDIF2LanguageISO());
		} 
		else {
			// The empty list still lets buildDifFilteringTable publish a table with headers and no
			// rows.
			this.listaDisciplinasExtraCurriculares = new ArrayList<InscricaoData>();
		}

	}

	@Override
	public boolean showInformationHeader() {
		return false;
	}

	@Override
	public void validator() throws TaskException {
		super.validator();
	}

	private void writeFilterData() {
		// The period id is published as a plain response value, not as an XML element.
		getContext().putResponse("periodoId", this.getPeriodoLectivoId());
	}

}
