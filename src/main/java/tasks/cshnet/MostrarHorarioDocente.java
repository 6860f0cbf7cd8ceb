/*
 * Builds a teacher's timetable page. init takes the teacher code from the request, sets the
 * schedule type and the shared attributes, copies the resolved values into the session and picks a
 * timetable period. run writes the teacher code, teacher name and context values into the
 * response. When the user has timetables, it loads the institution's timetable structure from the
 * cache, fetches the teacher's classes and renders each class as a cell in the XML document. In
 * weekly mode ("S") the classes are loaded for a date range, and cells that have no summary get
 * the attributes for a summary-entry link. In any other mode the classes come from the selected
 * period.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.AbstractDetalheAulaData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.PeriodoHorarioData;
import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.siges.model.rules.csh.config.CSHSumariosConfiguration;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.cshnet.baselogic.BaseBusinessMostrarHorario;
import tasks.cshnet.baselogic.EstruturaHorarioInstituicao;
import tasks.cshnet.baselogic.HorarioCacheManager;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taglibs.transferobjects.timetable.TimeTableBuilder;
import tasks.taglibs.transferobjects.timetable.TimeTableCellInterface;
import tasks.taskexceptions.InvalidSigesUserException;

import viewhelper.timetable.CSHTimeTableConfig;

public abstract class MostrarHorarioDocente extends BaseBusinessMostrarHorario{
	
	/**
	 * Published under the response key "InformationHeader" by buildHeaderInformation.
	 */
	public InformationHeader informationHeader = new InformationHeader();
	/**
	 * Set only by inicializarPeriodoHorario, usually as "description - start | end". It holds just
	 * the description when the period was found by date, and it is an empty string when the
	 * teacher has no periods.
	 */
	private String descricaoPeriodoHorario=null;
	
	
	
	
	
	/**
	 * Returns null when there is no teacher code, and also when the query throws, because the
	 * exception is only printed. The institution argument is passed as null.
	 */
	@Override
	public ArrayList<AnoLectivoData> AnosLectivos(){
		CSEFactory CSEfact = CSEFactoryHome.getFactory();
		ArrayList<AnoLectivoData> result = null;
		try {
			if (getCodDocente() != null) {
				result = CSEfact.getByInstituicaoDocente(null,
						Integer.valueOf(getCodDocente()), getTipoHorario());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Stores the current values under teacher-specific keys, so a later init can read the academic
	 * year and initial date back through initCommunAttributes.
	 */
	public void ColocarParametrosEmSessao(){
		DIFSession objSession = getContext().getDIFSession();
		objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, getCodInstituicao());
		objSession.putValue(SigesNetSessionKeys.CD_LECTIVO_DOCENTE, getAnoLectivo());
		objSession.putValue(SigesNetSessionKeys.TIPO_HORARIO_DOCENTE, getTipoHorario());
		objSession.putValue(SigesNetSessionKeys.DT_INICIAL_DOCENTE, getDtInicial());
		objSession.putValue(SigesNetSessionKeys.CD_DOCENTE, getCodDocente());
	}
	
	/**
	 * In weekly mode both dates have every "-" replaced by "/", so "a-b-c" becomes "a/b/c". Any
	 * other mode writes only stage_origem.
	 */
	public void ConstruirXMLContexto(){
		getContext().putResponse("stage_origem", getContext().getDIFRequest().getStage().toString());
		if (("S").equals(getTipoHorario())){
			getContext().putResponse("dtInicial", getDtInicial().replace("-", "/"));
			getContext().putResponse("dtFinal", getDtFinal().replace("-", "/"));
			}
	}
	
	public void ConstruirXMLDocente(){
		getContext().putResponse("docente", getCodDocente());
	}
	
	
	/**
	 * Uses the abbreviated name when it is non-empty and otherwise the full name. When no teacher
	 * is found it writes an empty string. If an exception occurs it is printed and no name is
	 * written.
	 */
	public void ConstruirXMLNomeDocente(){
		CSPFactory CSPfact = CSPFactoryHome.getFactory();
		FuncionarioData docente = null;
			try {
				if (getCodDocente() != null) {
					docente = CSPfact.getDadosPessoais(Integer.parseInt(getCodDocente()));
				}
				
				if(docente != null && !docente.getAbreviaturaNome().equals("") )
					getContext().putResponse("nomeDocente", docente.getAbreviaturaNome());
				else
					getContext().putResponse("nomeDocente", docente != null? docente.getNome() : "");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Returns null when there is no teacher code, and also when the query fails.
	 */
	@Override
	public ArrayList<InstituicaoData> Instituicoes(boolean predefinido){
		ArrayList <InstituicaoData> result = null;
		SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
		
		try {
			if (getCodDocente() !=null){
				result = sigesFact.getAllInstituicaoByHorarioDocente(Integer.valueOf(getCodDocente()),getTipoHorario(),getAnoLectivo());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	
	/**
	 * The boolean argument is true only when configCSH is non-null and its VldSobHorInst is "S".
	 * The same test is repeated in every CSH query in this class.
	 */
	@Override
	public ArrayList<PeriodoHorarioData> PeriodosHorario(){
		ArrayList<PeriodoHorarioData>result = null;
		try{
			result = CSHFactoryHome.getFactory().getAllByInstituicaoAnoDocente(getCodInstituicao(), getAnoLectivo(),getCodDocente()
					,("S").equals(configCSH != null ? configCSH.getId().getVldSobHorInst() :"N")
						,instituicoes);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * "expanded" is written as "false" when the request has no such attribute, and otherwise as
	 * the request's boolean value converted to text.
	 */
	public void buildHeaderInformation(){
		getContext().putResponse("InformationHeader", getInformationHeader());
		if (getContext().getDIFRequest().getAttribute("expanded") == null )
			getContext().putResponse("expanded","false");
		else
			getContext().putResponse("expanded",getContext().getDIFRequest().getBooleanAttribute("expanded").toString());
	}

	public String getDescricaoPeriodoHorario() {
		return descricaoPeriodoHorario;
	}

	public void setDescricaoPeriodoHorario(String descricaoPeriodoHorario) {
		this.descricaoPeriodoHorario = descricaoPeriodoHorario;
	}
	
	public InformationHeader getInformationHeader() {
		return informationHeader;
	}

	public void setInformationHeader(InformationHeader informationHeader) {
		this.informationHeader = informationHeader;
	}

    /**
     * Overwrites the teacher code only when cd_funcionario is present, so an absent attribute
     * leaves any earlier value in place.
     */
    public void inicializarDocente(){
        DIFRequest request = getContext().getDIFRequest();
        
        if (request.getAttribute("cd_funcionario")!=null)
        	setCodDocente(request.getAttribute("cd_funcionario").toString());
    }

    /**
     * Does nothing unless both the institution and the academic year are set. A period that is
     * already set wins, then the one stored in the session. After that it tries the period found
     * for the teacher by date, then the first period in the teacher's list. If none is found, both
     * fields become empty strings. A SQLException is printed and leaves the fields as they were.
     */
    private void inicializarPeriodoHorario(){
        if (getCodInstituicao() != null && getAnoLectivo() != null){
        	DIFSession objSession = getContext().getDIFSession();  
            
            
            if (getPeriodoHorario() == null){
            	setPeriodoHorario((String)objSession.getValue(SigesNetSessionKeys.PERIODO_HORARIO));
            }
            
            try{
                if (getPeriodoHorario()==null){  
                    PeriodoHorarioData periodo =  CSHFactoryHome.getFactory().getAllByInstituicaoAnoDocenteDate(getCodInstituicao(),getAnoLectivo(),getCodDocente(),
                							("S").equals(configCSH != null ? configCSH.getId().getVldSobHorInst() :"N"),
                									instituicoes);
                    if (periodo==null){
                        ArrayList<PeriodoHorarioData> periodos = CSHFactoryHome.getFactory().getAllByInstituicaoAnoDocente(getCodInstituicao(),getAnoLectivo(),getCodDocente(),
                										("S").equals(configCSH != null ? configCSH.getId().getVldSobHorInst() :"N")
                                								,instituicoes);
                        // An empty list yields empty strings, not null, so a later init does not
                        // query again for a period.
                        if (periodos.size() != 0){
                            setPeriodoHorario(periodos.get(0).getIdPeriodo());
                            setDescricaoPeriodoHorario(periodos.get(0).getDescricao()
									+ " - "
									+ periodos.get(0).getDtInicio()
									+ " | "
									+ periodos.get(0).getDtFim());
                        }else{
                            setPeriodoHorario("");
                            setDescricaoPeriodoHorario("");
                        }
                    }
                    else{
                        setPeriodoHorario(periodo.getIdPeriodo());  
                        setDescricaoPeriodoHorario(periodo.getDescricao());
                    }
                }else{
                    // When the period comes from the request or the session, only its description
                    // and dates are loaded, to build the label.
                    PeriodoHorarioData periodoObj = CSHFactoryHome.getFactory().getPeriodo(
                    					getCodInstituicao(), getAnoLectivo(),
                    					getPeriodoHorario());
                    
                    setDescricaoPeriodoHorario(periodoObj.getDescricao() + " - "
                    				+ periodoObj.getDtInicio() + " | " + periodoObj.getDtFim());
                }
            }catch(SQLException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The order matters. The teacher code comes first because every later query is keyed on it.
     * The session is written after initCommunAttributes, so it holds the resolved values. The
     * period comes last because it needs the institution and the year. Any exception is traced,
     * and init returns false.
     */
    public boolean init() {
    	super.setHorario("D");
    	DIFTrace objTrace = getContext().getDIFTrace();
    	boolean result = true;
    	DIFSession objSession = getContext().getDIFSession();

		reset(this.getClass().getSimpleName());

		try {

			inicializarDocente();
			
			inicializarTipoHorario();
			
			super.initCommunAttributes(
					(String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO_DOCENTE),
					(String) objSession.getValue(SigesNetSessionKeys.DT_INICIAL_DOCENTE));
			
			ColocarParametrosEmSessao();

			inicializarPeriodoHorario();

			result = true;

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + e.getMessage(), 1);
			result = false;
		}
		return result;
    }
	
	/**
	 * The teacher, name and context entries are always written. The timetable grid is built only
	 * when UtilizadorTemHorarios is true; otherwise ConstruirXMLHorario("N") is called. Any
	 * exception is traced using its cause's message when there is one, and run returns false.
	 */
	public boolean run(){
		boolean result = true;
		CSHFactory CSHfact = CSHFactoryHome.getFactory();
		Document dom = getContext().getXMLDocument();
		Element rootElement = dom.getDocumentElement();
		DIFTrace objTrace = getContext().getDIFTrace();
		
		try{
			
			ConstruirXMLDocente();
			
			ConstruirXMLNomeDocente();
			
			ConstruirXMLContexto();
			
			if(UtilizadorTemHorarios()){
				
				/** Processar o Horario na Cache, ou recolher a informacao da Cache **/
				Integer codeInstituicao = (getCodInstituicao()==null ? getDefaultCodInsituicao() : getCodInstituicao());
				
				EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager.getEstruturaHorario(codeInstituicao, getAnoLectivo(),
						("S").equals(configCSH != null? configCSH.getId().getVldSobHorInst() :"N")
						, instituicoes);
				
				CSHTimeTableConfig timeTableConfig = new CSHTimeTableConfig(estruturaHorarioInstituicao.listConfiguracoes, 
						estruturaHorarioInstituicao.listHorasInicio, estruturaHorarioInstituicao.listDiasSemana, estruturaHorarioInstituicao.listConfInstituicao);
				
				// Only weekly mode passes the initial date into the timetable configuration.
				if (getTipoHorario().equals("S"))
					timeTableConfig.setDateInit(getDtInicial());
				
				/** Construir o Horario (COM CACHE!) **/
				TimeTableBuilder<ConfiguracaoHorarioData> timeTable =
					new TimeTableBuilder<ConfiguracaoHorarioData>(dom,timeTableConfig,"HorarioDocente");
			
				ArrayList<? extends AbstractDetalheAulaData> detalhesAula;
				
				ArrayList<DetalheAulaData> aulasDocenteComSumarios = new ArrayList<DetalheAulaData>();
				
				if (getTipoHorario().equals("S")){
					
					TratamentoLinksMudancaSemana(timeTable);
					
					// The ${...} placeholders in the "lancSum" template match the cell attribute
					// names set in the loop below. The target URL depends on whether summaries run
					// in legacy mode.
					timeTable.addLink("lancSum",(!CSHSumariosConfiguration.getInstance().getLegacyMode() ? "page?stage=ListarAulas" : "DIFTasks?_AP_=5&_MD_=1&_SR_=140&_ST_=4")
							+ "&dtOcupacao=${dtOcupacao}"
							+ "&campoReferencia=${campoReferencia}"
							+ "&nrDetalhe=${nrDetalhe}"
							+ "&nrOcupacao=${nrOcupacao}"
							+ "&cdDiscip=${cdDiscip}"
							+ "&cdTurma=${cdTurma}"
							+ "&anoLectivo=${anoLectivo}");
					
					// The two weekly queries differ only in the Boolean flag. The result of the
					// call with true is used only to decide, through contains, which cells get the
					// summary link.
					detalhesAula = CSHfact.getAulasByDocente(getCodInstituicao() !=null? Integer.valueOf(getCodInstituicao()) : null, 
							getAnoLectivo(), (getCodDocente() != null ? Integer.valueOf(getCodDocente()) : null), 
							getDtInicial(), getDtFinal(), new Boolean(false), ctx.getDIFRequest().getDIF2LanguageISO().toUpperCase(),("S").equals(configCSH != null? configCSH.getId().getVldSobHorInst() :"N"),
							instituicoes,configCSH);
					
					aulasDocenteComSumarios = CSHfact.getAulasByDocente(getCodInstituicao() !=null? Integer.valueOf(getCodInstituicao()) : null,
							getAnoLectivo(), Integer.valueOf(getCodDocente()), 
							getDtInicial(), getDtFinal(), new Boolean(true), ctx.getDIFRequest().getDIF2LanguageISO().toUpperCase(),("S").equals(configCSH != null? configCSH.getId().getVldSobHorInst() :"N")
							,instituicoes,configCSH);
				}else{
					// In period mode aulasDocenteComSumarios stays empty, so no cell can get the
					// summary link.
					detalhesAula = CSHfact.getAulasByDocente(getCodInstituicao() !=null? Integer.valueOf(getCodInstituicao()) : null, 
							getAnoLectivo(), Integer.valueOf(getCodDocente()), getPeriodoHorario(), ctx.getDIFRequest().getDIF2LanguageISO().toUpperCase(),("S").equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : false),instituicoes);
				}
				// One map is shared by every desenhaCelula call in the loop.
				HashMap<String, TimeTableCellInterface> listCelulas = new HashMap<String, TimeTableCellInterface>();
				
				for (AbstractDetalheAulaData aula : detalhesAula) {
									
					TimeTableCellInterface cell = HorarioCacheManager.desenhaCelula(aula, listCelulas, timeTable,getContext().getDIFRequest().getBooleanAttribute("expanded"));
					
			        // Details are keyed by fixed codes: "7" for the subject, "8" for the class
			        // group, "9" for the room (added only when non-empty), "10" for the period,
			        // and "11" for the summary link.
			        cell.addNewDetail("7",aula.getDsDiscip());
			        cell.addNewDetail("8",aula.getCdTurma());
			        if (!aula.getDescSala().equals(""))
			        	cell.addNewDetail("9", aula.getDescSala());
			        
			        cell.addNewDetail("10", aula.getDescPeriodo());
			        
					// The occupation type is preferred. The lesson type is used only when the
					// occupation type is null.
					if (aula.getDescTipoOcupacao() == null )
						cell.addNewDetail("TIPO_OCU", aula.getDescTipoAula());
					else
						cell.addNewDetail("TIPO_OCU", aula.getDescTipoOcupacao());
					
					/**
					 * adiciona link para lancar o sumario da aula
					 */
					if (getTipoHorario().equals("S")){
						
						// This cast relies on the weekly branch having filled detalhesAula with
						// DetalheAulaData.
						DetalheAulaData detAula = (DetalheAulaData)aula;
						
						// Link attributes are added only when the summary code is empty. The link
						// itself also needs the class to be in the second result, matched through
						// equals, and getPodeGerarSumarios to be "S".
						if (detAula.getCdSumario().equals("")){
							cell.addAttribute("dtOcupacao", detAula.getDtOcupacao());
							cell.addAttribute("campoReferencia", detAula.getCampoReferencia());
							cell.addAttribute("nrDetalhe", detAula.getNrDetalhe());
							cell.addAttribute("nrOcupacao", detAula.getNrOcupacao());
							cell.addAttribute("cdDiscip", detAula.getCdDiscip());
							cell.addAttribute("cdTurma", detAula.getCdTurma());
							cell.addAttribute("anoLectivo", detAula.getCdLectivo());
							
							if (aulasDocenteComSumarios.contains(aula) && detAula.getPodeGerarSumarios().equals("S"))
								cell.addNewDetailLink("11", "lancSum");	
						}
					}
										
				}
		
				// Receives the number of classes rendered, which can be zero, together with "S".
				construirXMLCommun(detalhesAula.size(), "S");
				
				/** Colocar horario no XML para transformacao posterior **/
				rootElement.appendChild(timeTable.generateXML());
			
		}else{
			ConstruirXMLHorario("N");
		}
		
		buildHeaderInformation();
		
		} catch (Exception e) {
			e.printStackTrace();
			// Prefers the cause's message, because wrapped exceptions otherwise trace only the
			// outer message.
			objTrace.doTrace("..." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()), 1);
			result = false;
		}
		return result;
	}

	

    /**
     * A null or empty teacher code makes validation throw InvalidSigesUserException.
     */
    @Override
	public void validator() throws TaskException {
		
		if (getCodDocente()== null || getCodDocente().equals("") )
			throw new InvalidSigesUserException("No foi possivel calular o cdigo do docente",null,getContext().getDIFRequest());
	}

    
}
