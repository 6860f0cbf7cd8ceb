/*
 * Loads the disciplines a student may enroll in for the current teaching period and turns them
 * into a filtering table for the response. init reads the submitted "Normais" selection and the
 * empty-message id from the request. run then loads the discipline list from the database, hands
 * that selection to the base class, builds the table and stores the period id. While the table is
 * built, each discipline is also written into the session matricula's enrollment map and its
 * per-discipline action map. isDefinitiva and isSelected answer the base class from the session's
 * discipline entries.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import model.cse.dao.CSEFactoryHome;
import model.sia.dao.InscricaoData;
import model.sia.dao.SIAFactoryHome;

import org.apache.commons.lang.StringEscapeUtils;

import pt.bratevex.utils.common.StringUtils;

import tasks.DIFRequest;
import tasks.sianet.baselogic.InscricoesBaseLogic;
import tasks.sianet.data.SessionInscricao;
import tasks.taglibs.transferobjects.filteringtable.DifFilteringTable;

public class InscricaoDisciplinas extends InscricoesBaseLogic {

	Hashtable<String, String>	dataStatusNormais			= new Hashtable<String, String>();

	/**
	 * Raw value of the request attribute "Normais", set in init and passed to processAndStore
	 * during run; null when the request lacks it.
	 */
	private String						 filteringTableNormaisValues = null;
	/**
	 * Null until setListaDisciplinas runs; buildDifFilteringTable iterates it, so run must load it
	 * first.
	 */
	private ArrayList<InscricaoData>   listaDisciplinas = null;
	
	/**
	 * Builds the "Normais" response table, one row per loaded discipline, and as a side effect
	 * fills the session's inscricoes map and action map for every discipline.
	 */
	private void buildDifFilteringTable()
	{
		
		try
		{
			
			
			DifFilteringTable dt = new DifFilteringTable();
			HashMap<String, InscricaoData> inscricoes = super.getSessionMatricula().getInscricoes();
			
			dt.addHeader("ANO", DifFilteringTable.DATATYPE.number.toString());
			dt.addHeader("MAE", DifFilteringTable.DATATYPE.number.toString());
			dt.addHeader("DSMAE", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("DURACAO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("DURACAOBACKUP", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("RAMO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("CODIGO", DifFilteringTable.DATATYPE.number.toString());
			dt.addHeader("DESCRICAO", DifFilteringTable.DATATYPE.text.toString());
			dt.addHeader("TIPO", DifFilteringTable.DATATYPE.text.toString());

			// The credits column is named CREDITOS or ECTS depending on the session's credit mode,
			// and the per-row column added below must use the same name.
			if (getSessionMatricula().isCreditos()) 
				dt.addHeader("CREDITOS", DifFilteringTable.DATATYPE.text.toString());
			else 
				dt.addHeader("ECTS", DifFilteringTable.DATATYPE.text.toString());
			
			dt.addHeader("ESTADO", DifFilteringTable.DATATYPE.text.toString());
				
			
			for (InscricaoData objInscricao : getListaDisciplinas())
			{
				// Keyed by discipline code only, so two rows with the same code but different
				// groups leave only the later one in the map.
				inscricoes.put(objInscricao.getCdDiscip(), objInscricao);
				
				// The session key combines year, period, discipline, course, plan, branch and
				// group, so the same discipline in two groups gets two keys.
				String discipKey = SessionInscricao.obtainKey(super.getSessionMatricula().getCdLectivo(),
						getPeriodoLectivoId(), new Long(objInscricao.getCdDiscip()), null,
						new Integer(objInscricao.getCdCursoDisciplina()),
						new Integer(objInscricao.getCdPlanoDisciplina()), new Integer(objInscricao.getCdRamoDisciplina()),
						new Integer(objInscricao.getCdGrupo()));
				
				super.getSessionMatricula().getListaAccoesPorDisciplina().put(discipKey, objInscricao.getValidarDisciplina());
				
				Boolean preInscrita = super.getSessionMatricula().getValueFromDisciplinas(discipKey);
				// A validation text longer than one character means the discipline cannot be
				// picked; that same text is later shown in the ESTADO column.
				Boolean disabled = objInscricao.getValidarDisciplina().length() > 1;
				
				Boolean select = super.verifySelected(objInscricao, discipKey, preInscrita, disabled);
				
				String nrCreditos = "";
				
				// Modular ("M") child disciplines use module ECTS only when the EctsModular
				// setting is "F". Every other modular discipline uses its full ECTS. Non-modular
				// ones follow the session's credit mode.
				if ("M".equals(objInscricao.getEstruturaDisciplina()))
				{
					if(!StringUtils.isEmpty(objInscricao.getCdDisciplinaMae()) && getSiaConfigurations().getEctsModular().equals("F"))
						nrCreditos = objInscricao.getNrCredEurModulo();
					else
						nrCreditos = objInscricao.getNrCreditosEur();
				}
				else if (getSessionMatricula().isCreditos())
					nrCreditos = objInscricao.getNrCreditos();
				else
					nrCreditos = objInscricao.getNrCreditosEur();
				
				// Any discipline with a mother code is forced selected and locked, overriding what
				// verifySelected returned.
				if (objInscricao.getCdDisciplinaMae() != null && !"".equals(objInscricao.getCdDisciplinaMae()))
				{
					select = true;
					disabled = true;
				}
				
				String startRow = "";
				
				// The row key is a dot-separated list of enrollment fields, and credits always
				// come last after ".+". Modular children also repeat the mother code after ".+"
				// before the credits.
				if ("M".equals(objInscricao.getEstruturaDisciplina()) && objInscricao.getCdDisciplinaMae() != null && !"".equals(objInscricao.getCdDisciplinaMae()))
				{
					startRow = (objInscricao.getCdDiscip() +
								"." + objInscricao.getCdGrupo() + 
								"." + getPeriodoLectivoId() + 
								"." + objInscricao.getCdDuracao() + 
								"." + super.getSessionMatricula().getCdLectivo() +
								"." + super.getSessionMatricula().getCdCurso() + 
								"." + objInscricao.getCdRamoDisciplina() + 
								"." + super.getSessionMatricula().getCdPlano() + 
								"." + objInscricao.getCdDisciplinaMae() + 
								"." + objInscricao.getAnoSemestreCurricular() +
								".+" + objInscricao.getCdDisciplinaMae() +
								".+" + nrCreditos);
				}
				else if ("O".equals(objInscricao.getEstruturaDisciplina()) && objInscricao.getCdDisciplinaMae() != null && !"".equals(objInscricao.getCdDisciplinaMae()))
				{
					startRow = (objInscricao.getCdDiscip() +
							"." + objInscricao.getCdGrupo() + 
							"." + getPeriodoLectivoId() + 
							"." + objInscricao.getCdDuracao() + 
							"." + super.getSessionMatricula().getCdLectivo() +
							"." + super.getSessionMatricula().getCdCurso() + 
							"." + objInscricao.getCdRamoDisciplina() + 
							"." + super.getSessionMatricula().getCdPlano() + 
							"." + objInscricao.getCdDisciplinaMae() + 
							"." + objInscricao.getAnoSemestreCurricular() +
							".+" + nrCreditos);
				}
				else
				{
					// With no mother, the mother slot stays empty and the structure type is
					// appended. For example, discipline 101, group -1, period S1, duration S1,
					// year 201, course 9, branch 0, plan 1, year-of-course 2, type N and 6 credits
					// gives "101.-1.S1.S1.201.9.0.1..2.N.+6". The last segment here is chosen by
					// the credit mode alone, not taken from nrCreditos.
					startRow = (objInscricao.getCdDiscip() +
								  "." + objInscricao.getCdGrupo() +
								  "." + getPeriodoLectivoId() + 
								  "." + objInscricao.getCdDuracao() + 
								  "." + super.getSessionMatricula().getCdLectivo() + 
								  "." + super.getSessionMatricula().getCdCurso() + 
								  "." + objInscricao.getCdRamoDisciplina() + 
								  "." + super.getSessionMatricula().getCdPlano() + 
					  			  "." + "" + 
					  			  "." + objInscricao.getAnoSemestreCurricular() +
					  			  "." + objInscricao.getEstruturaDisciplina() +
					  			  ".+" + (getSessionMatricula().isCreditos() ? objInscricao.getNrCreditos() : objInscricao.getNrCreditosEur()));
				}
			  
				// The second argument is true only when the discipline has a real group, i.e. its
				// group code is not "-1".
				dt.startRow(startRow, !objInscricao.getCdGrupo().equals("-1"), select, false, disabled);
					
				// Null, empty and "0" all show as "-"; the literal-first equals calls keep the
				// null case from throwing before the null check is reached.
				if (!"0".equals(objInscricao.getAnoSemestreCurricular()) && !"".equals(objInscricao.getAnoSemestreCurricular()) && objInscricao.getAnoSemestreCurricular() != null)
					dt.addColumn("ANO", objInscricao.getAnoSemestreCurricular());
				else
					dt.addColumn("ANO", "-");
				
				dt.addColumn("MAE", objInscricao.getCdDisciplinaMae() != null ? objInscricao.getCdDisciplinaMae() : "");
				// Descriptions are HTML-escaped and then JavaScript-escaped, so the text can sit
				// inside a script string in the rendered page.
				dt.addColumn("DSMAE", objInscricao.getDsDisciplinaMae() != null ? StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(objInscricao.getDsDisciplinaMae())) : "");
				dt.addColumn("DURACAO", objInscricao.getCdDuracao());
				dt.addColumn("DURACAOBACKUP", getPeriodoLectivoId());
				dt.addColumn("RAMO", objInscricao.getCdRamoDisciplina());
				dt.addColumn("CODIGO", objInscricao.getCdDiscip());
				dt.addColumn("DESCRICAO", StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(objInscricao.getDsDisciplina())));
				dt.addColumn("TIPO", objInscricao.getEstruturaDisciplina());
				if (getSessionMatricula().isCreditos()) 
					dt.addColumn("CREDITOS", objInscricao.getNrCreditos());
				else 
					dt.addColumn("ECTS", ("M".equals(objInscricao.getEstruturaDisciplina()) && objInscricao.getCdDisciplinaMae() != null && !"".equals(objInscricao.getCdDisciplinaMae())) 
							? (getSiaConfigurations().getEctsModular().equals("M") ? "-" : objInscricao.getNrCredEurModulo()) 
							: objInscricao.getNrCreditosEur());
				// Together with the next check, this adds at most one ESTADO value per row,
				// because one requires disabled and the other requires it to be false.
				if (disabled && objInscricao.getValidarDisciplina() != null && objInscricao.getValidarDisciplina().length() > 1)
				{
					dt.addColumn("ESTADO", objInscricao.getValidarDisciplina());
				}
				
				// The ${...} text is a placeholder in the response, shown for annulled enrollments
				// that may be redone during re-enrollment.
				if(!disabled && getSessionMatricula().isReinscricao() && "S".equals(objInscricao.getInscricaoAnulada()))
					dt.addColumn("ESTADO", "${ANULOU_PODE_REINSCREVER}");
				
				dt.addColumn("GRUPO", "-1".equals(objInscricao.getCdGrupo()) ? "" : objInscricao.getCdGrupo());
				
			}
			
			
			
			this.getContext().putResponse("Normais", dt);
		
		}
		catch (Exception e) {
			e.printStackTrace();
			// The rethrown TaskException carries the caught exception's message and its cause, not
			// the caught exception itself.
			throw new TaskException(e.getMessage(), e.getCause());
		}
	}
	
	
	public String getFilteringTableNormaisValues() {
		return filteringTableNormaisValues;
	}

	public void setFilteringTableNormaisValues(String filteringTableNormaisValues) {
		this.filteringTableNormaisValues = filteringTableNormaisValues;
	}



	public ArrayList<InscricaoData> getListaDisciplinas() {
		return listaDisciplinas;
	}

	

	
	@Override
	public boolean init() {

		// The request is taken before super.init, and init always reports success.
		DIFRequest request = this.getContext().getDIFRequest();
		super.init();
		setFilteringTableNormaisValues(request.getStringAttribute("Normais", null));
		setEmptyMessageId(request.getStringAttribute("emptyMessageId", null));
		
		return true;
	}

	
	
	@Override
	protected boolean isDefinitiva(String discipKey) {
		// Definitive only when the session holds an entry for the key and its pending code is
		// exactly "N"; a missing entry or a null code gives false.
		boolean result = false;
		SessionInscricao inscricao = super.getSessionMatricula().getDisciplinas().get(discipKey);
		if (inscricao != null) {
			result = ((inscricao.getCdPendente() != null) && (inscricao.getCdPendente().equals("N"))) ? true : false;
		}
		return result;
	}


	@Override
	protected boolean isSelected(String discipKey) {
		return super.getSessionMatricula().getValueFromDisciplinas(discipKey);
	}
	



	@Override
	public boolean run() {

		super.run();
		
		
		try {
			
			// The list must be loaded before buildDifFilteringTable iterates it, and any
			// SQLException is rethrown as a TaskException.
			setListaDisciplinas();
			
			
			super.processAndStore("Normais", getFilteringTableNormaisValues());
			buildDifFilteringTable();
			writeFilterData(); 
		
			return true;
			
		} catch (SQLException e)
		{
			e.printStackTrace();
			throw new TaskException(e);
		}
	}

	
	public void setListaDisciplinas() throws SQLException
	{
		// The single class is passed to the query only when it is non-empty and all three
		// class-assignment settings match; otherwise null is passed.
		String turmaUnica = super.getTurmaUnicaForPeriodo(getPeriodoLectivoId());
		boolean filtrarTurmaUnica = turmaUnica != null && !"".equals(turmaUnica) && getSiaConfigurations().getAtribPrimeiraDisp().equals("N") && getSiaConfigurations().getBaseAtribTurmas().equals("U") && getSiaConfigurations().isAtribTurmaDisAnoAluno();
		
		// Collects option disciplines as a comma-separated list of quoted tokens, for example
		// 'G1_101','NA_205', which is handed to the discipline query.
		String disciplinasOpcaoSeleccionadas = "";
		
		for(Map.Entry<String, SessionInscricao> entry : getSessionMatricula().getDisciplinas().entrySet())
		{			
			SessionInscricao sessionInscricao = entry.getValue();
			SessionInscricao.DatabaseAction action = sessionInscricao.getAction();
			// Entries for this period with a mother code whose action is in the repository, to
			// insert or to cancel are listed with their group. Any other such entry is listed with
			// the NA prefix.
			if(sessionInscricao.getCdDuracao().equals(periodoLectivoId) && sessionInscricao.getCdDisciplinaMae() != null &&
	 			 (action.equals(SessionInscricao.DatabaseAction.INREPOSITORY) || action.equals(SessionInscricao.DatabaseAction.TOINSERT) ||  action.equals(SessionInscricao.DatabaseAction.TOCANCELAR)))
	 		{
	 			  disciplinasOpcaoSeleccionadas += "'" + sessionInscricao.getCdGrupo() + "_" + sessionInscricao.getCdDisciplina() + "',";
	 		}
	 		else if(sessionInscricao.getCdDuracao().equals(periodoLectivoId) && sessionInscricao.getCdDisciplinaMae() != null)
	 		{
	 			 disciplinasOpcaoSeleccionadas += "'NA_" + sessionInscricao.getCdDisciplina() + "',";
	 		}
			
		}
		
		//verificar se ha opcoes ja inscritas
		
		
		ArrayList<model.cse.dao.InscricaoData>inscricoes = CSEFactoryHome.getFactory().getDisciplinasInscritas(super.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdAluno(), super.getSessionMatricula().getCdLectivo(), super.getContext().getDIFRequest().getDIF2LanguageISO());
		// Adds child disciplines already enrolled for this period that no session entry has listed
		// yet. The check matches the whole discipline code as the end of a listed token, so a
		// code contained in another listed code does not count as present.
		for(model.cse.dao.InscricaoData inscricaoData : inscricoes)
		{
			// Because 'NA_' tokens also end in "_code'", a discipline listed with NA is not added
			// again from the enrolled list.
			if(inscricaoData.getCdDuracao().equals(periodoLectivoId) && inscricaoData.getCdDisMae() != null && !"".equals(inscricaoData.getCdDisMae()) && !disciplinasOpcaoSeleccionadas.contains("_" + inscricaoData.getCdDiscip() + "'") && !disciplinasOpcaoSeleccionadas.contains("_" + inscricaoData.getCdDiscip() + "'"))
				disciplinasOpcaoSeleccionadas += "'" + inscricaoData.getCdGrupo() + "_" +inscricaoData.getCdDiscip() + "',";	
		}
		
		// Strips the trailing comma; an empty list is passed to the query as an empty string.
		if(!"".equals(disciplinasOpcaoSeleccionadas))
			disciplinasOpcaoSeleccionadas = disciplinasOpcaoSeleccionadas.substring(0, disciplinasOpcaoSeleccionadas.length() - 1);
		
		
		
		// The cycle filter is sent only when the FiltrarCiclo setting is on, and null otherwise.
		this.listaDisciplinas = SIAFactoryHome.getFactory().getDisciplinasInscricao(
				super.getSessionMatricula().getCdMatricula(),
				super.getSessionMatricula().getCdCurso(),
				super.getSessionMatricula().getCdAluno(),
				getPeriodoLectivoId(),
				super.getSessionMatricula().getCdRamo(),
				super.getSessionMatricula().getCdPlano(),
				super.getSessionMatricula().getCdLectivo(),
				super.getSessionMatricula().getAnoSemestre().toString(),
				super.getSiaConfigurations().isInscricaoAdiantadas(),
				super.getSiaConfigurations().isFiltrarCiclo() ? super.getSessionMatricula().getCiclo() : null,
				super.getSessionMatricula().isReinscricao(),
				filtrarTurmaUnica ? turmaUnica : null,
				getSiaConfigurations().isAtribTurmaDisAdiantadas(),
				disciplinasOpcaoSeleccionadas,
				getSiaConfigurations().isValidaCorrespondencias(),
				super.getContext().getDIFRequest().getDIF2LanguageISO()
				);
		
	}
	
	@Override
	public boolean showInformationHeader()
	{
		return false;		
	}
	
	@Override
	public void validator() throws TaskException {
		super.validator();

	}
	
	private void writeFilterData()
	{
		// Stores the current period id as "periodoId" alongside the "Normais" table.
		getContext().putResponse("periodoId", this.getPeriodoLectivoId());
	}
	
	
	
}
