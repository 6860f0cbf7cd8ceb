/*
 * Builds the table of disciplines available for grade improvement (melhoria) for the enrolled
 * student's own course, plan and branch from the session. The class is marked @Deprecated. init
 * reads the submitted "Melhorias" table state. run loads the disciplines, passes that state to
 * processAndStore, publishes the table under "Melhorias" and appends a FilterData element to the
 * XML document. Each listed discipline is also put into the session's inscricoes map. isDefinitiva
 * and isSelected consult the session's melhorias entries.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import model.sia.dao.InscricaoData;
import model.sia.dao.SIAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.SigesNetOperationContants;
import tasks.sianet.baselogic.InscricoesBaseLogic;
import tasks.sianet.data.SessionInscricao;
import tasks.taglibs.transferobjects.filteringtable.DifFilteringTable;

@Deprecated
public class InscricaoDisciplinasMelhoria extends InscricoesBaseLogic {

	Hashtable<String, String>	dataStatusMelhoria	= new Hashtable<String, String>();

	/**
	 * Raw table state from the "Melhorias" request attribute. It is null when the attribute is
	 * absent, and it is handed to processAndStore as is.
	 */
	private String				filteringTableMelhoriaValues;

	/**
	 * Null until run loads it; buildDifFilteringTable iterates it directly with no null check.
	 */
	private ArrayList<InscricaoData>			listaMelhorias;

	public InscricaoDisciplinasMelhoria() {
		this.filteringTableMelhoriaValues = null;
		this.listaMelhorias = null;
	}

	/**
	 * Any exception while building, including a non-numeric code in the key parsing, is rethrown
	 * as TaskException carrying the original's message and cause.
	 */
	private void buildDifFilteringTable() {
		try {
			DifFilteringTable dt = new DifFilteringTable();
			HashMap<String, InscricaoData> inscricoes = super.getSessionMatricula().getInscricoes();
			dt.addHeader("ANO", DifFilteringTable.DATATYPE.number.toString());
			dt.addHeader("DURACAO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("RAMO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("CODIGO", DifFilteringTable.DATATYPE.number.toString());
			dt.addHeader("DESCRICAO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("TIPO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("ECTS", DifFilteringTable.DATATYPE.number.toString());
			// The credits column depends on the session enrollment's organization code matching
			// the Creditos constant, not on a plan lookup. The same test repeats per row so that
			// the columns match the headers.
			if (SigesNetOperationContants.OrganizacaoCurso.Creditos.getValue().equals(super.getSessionMatricula().getCdOrganizacaoCurso())){
				dt.addHeader("CREDITOS", DifFilteringTable.DATATYPE.text.toString());
			}
			dt.addHeader("ESTADO", DifFilteringTable.DATATYPE.text.toString());

			for (InscricaoData objInscricao : getListaMelhorias()) {
				// The entry is stored in the session-owned map under the discipline code, so a
				// later row with the same code overwrites an earlier one.
				inscricoes.put(objInscricao.getCdDiscip(), objInscricao);
				String discipKey = SessionInscricao.obtainKey(super.getSessionMatricula().getCdLectivo(), this.getPeriodoLectivoId(), new Long(objInscricao.getCdDiscip()),
						null, new Integer(objInscricao.getCdCursoDisciplina()), new Integer(objInscricao.getCdPlanoDisciplina()), new Integer(objInscricao.getCdRamoDisciplina()),
						new Integer(objInscricao.getCdGrupo()));
				/* Se estiver inscrita ou pré-inscrita na disciplina deve estar disabled */
				Boolean disabled = objInscricao.getInscritaDefinitiva().equals("S") || objInscricao.getPreInscrita().equals("S");
				Boolean preInscrita = super.getSessionMatricula().getValueFromMelhorias(discipKey);
				// Unlike the extracurricular table, the row id uses the session's course and plan
				// codes instead of the discipline's own. Its layout is otherwise the same, with 11
				// "."-separated fields, an empty ninth field and ECTS after ".+".
				dt.startRow(objInscricao.getCdDiscip() + "." + objInscricao.getCdGrupo() + "." + this.getPeriodoLectivoId() + "." + objInscricao.getCdDuracao() + "."
						+ super.getSessionMatricula().getCdLectivo() + "." + super.getSessionMatricula().getCdCurso() + "." + objInscricao.getCdRamoDisciplina() + "."
						+ super.getSessionMatricula().getCdPlano() + "." + "" + "." + objInscricao.getAnoSemestreCurricular() + "." + objInscricao.getEstruturaDisciplina()
						+ ".+" + objInscricao.getNrCreditosEur(), !objInscricao.getCdGrupo().equals("-1"), preInscrita, false, disabled);

				/* Aqui calcula-se a situacao */
				if ("0".equals(objInscricao.getAnoSemestreCurricular()) || "".equals(objInscricao.getAnoSemestreCurricular()) || objInscricao.getAnoSemestreCurricular() == null) {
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
				dt.addColumn("ECTS", objInscricao.getNrCreditosEur());
				if (SigesNetOperationContants.OrganizacaoCurso.Creditos.getValue().equals(super.getSessionMatricula().getCdOrganizacaoCurso())){
					dt.addColumn("CREDITOS", objInscricao.getNrCreditos());
				}
				// The state is chosen in this order: definitive, pre-enrolled, cancelled during
				// re-enrollment, otherwise "-". The first match wins.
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
					dt.addColumn("ESTADO", "${" + "JA_EXISTENTE" + "}");

				}
				else if ("S".equals(objInscricao.getInscricaoAnulada()) && getSessionMatricula().isReinscricao()) {
					dt.addColumn("ESTADO", "${" + "ANULADA" + "}");
				}
				else {
					dt.addColumn("ESTADO", "-");
				}
			}
			// Only a fully built table is put in the response, because a failure in any row jumps
			// to the catch.
			getContext().putResponse("Melhorias", dt);

		} catch (Exception e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage(), e.getCause());
		}
	}

	public String getFilteringTableMelhoriaValues() {
		return filteringTableMelhoriaValues;
	}

	public void setFilteringTableMelhoriaValues(String filteringTableMelhoriaValues) {
		this.filteringTableMelhoriaValues = filteringTableMelhoriaValues;
	}

	public ArrayList<InscricaoData> getListaMelhorias() {
		return listaMelhorias;
	}

	@Override
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		super.init();
		// super.init runs first; only the table state is read here, because course, plan and
		// branch come from the session.
		this.setFilteringTableMelhoriaValues(request.getStringAttribute("Melhorias", null));
		return true;
	}

	@Override
	protected boolean isDefinitiva(String discipKey) {
		boolean result = false;
		// Returns true only for an existing session entry whose pending code equals "N".
		SessionInscricao inscricao = super.getSessionMatricula().getMelhorias().get(discipKey);
		if (inscricao != null) {
			result = (inscricao.getCdPendente() == null ? false : (inscricao.getCdPendente().equals("N") ? true : false));
		}
		return result;
	}

	@Override
	protected boolean isSelected(String discipKey) {
		return super.getSessionMatricula().getValueFromMelhorias(discipKey);
	}

	@Override
	public boolean run() {
		super.run();
		try {
			// The list is loaded first because processAndStore and the table build both depend on
			// it. Any exception is wrapped in TaskException.
			this.setListaMelhorias();
			this.processAndStore("Melhorias", this.getFilteringTableMelhoriaValues());
			this.buildDifFilteringTable();
			writeFilterData();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TaskException(e);
		}
	}

	public void setListaMelhorias() throws Exception {
		// The previous academic year comes from the enrollment's earlier history and is an empty
		// string when none exists. The cycle is sent only when cycle filtering is configured.
		this.listaMelhorias = SIAFactoryHome.getFactory().getDisciplinasMelhoria(super.getSessionMatricula().getCdMatricula(), super.getSessionMatricula().getCdCurso(),
				super.getSessionMatricula().getCdAluno(), this.getPeriodoLectivoId(), super.getSessionMatricula().getCdRamo(), super.getSessionMatricula().getCdPlano(),
				super.getSessionMatricula().getCdLectivo(), super.getSessionMatricula().getHistoricoAnterior() != null ? super.getSessionMatricula().getHistoricoAnterior()
						.getCdLectivo() : "", super.getSessionMatricula().getAnoSemestre().toString(), super.getSiaConfigurations().isInscricaoAdiantadas(),
						super.getSiaConfigurations().isFiltrarCiclo() ? super.getSessionMatricula().getCiclo() : null,
								super.getContext().getDIFRequest().getDIF2LanguageISO());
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
		// The period id is written as an attribute of a new FilterData element appended under the
		// document root, so each call adds another element.
		Document dom = getContext().getXMLDocument();
		Element rootElement = dom.createElement("FilterData");
		rootElement.setAttribute("periodoId", this.getPeriodoLectivoId());
		dom.getDocumentElement().appendChild(rootElement);
	}

}
