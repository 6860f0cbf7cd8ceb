/*
 * Serves a timetable request: from request and session values it works out whether a discipline,
 * teacher, student or single-class timetable is wanted, then loads the matching institutions,
 * school years and timetable periods and publishes them. init fills the fields and returns false
 * when no timetable type can be identified. run then loads the per-session CSH configuration, the
 * optional list of institutions sharing a base configuration, and the data itself. All steps pass
 * values through the instance fields, so the year and period that the builders write back are the
 * ones later queries and the response see. Institutions and years go into the context XML document
 * as elements; periods and counters go into the response map.
 */
package tasks.cshnet;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.PeriodoHorarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.siges.model.rules.CSHRules;
import pt.bratevex.siges.model.rules.csh.config.CSHHorariosConfiguration;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.SelectInputValues;

public class PersonalizacaoHorario  extends DIFBusinessLogic  {
    
    /**
     * Codes stored in horario to record the timetable type chosen by InicializarParametros; the
     * values of ALUNO and DISCIPLINA are also used as the tag names of the year and institution
     * elements in the XML document.
     */
    private static final String ALUNO = "A";

    private static final String DISCIPLINA = "I";

    private static final String DOCENTE = "D";

    private static final String TURMAUNICA = "T";
    
    /**
     * Per-session CSH configuration set by initConfigCSH; it stays null when that lookup fails,
     * and the shared-base flag passed to the period queries is then treated as off.
     */
    protected ConfigCsh configCSH = null;
    /**
     * String with instituicoes separated by comma, to be used in queries that uses it.
     */
    protected String instituicoesBaseHorario = null;
    protected String instituicoesMulti 		= null;

    /**
     * Starts empty and is replaced by a factory result in loadInstituicoesAnosLectivos, as are the
     * two lists below; the sizes of this list and periodosHorario are published as counters, so
     * they read 0 if loading stops early.
     */
    ArrayList<AnoLectivoData> 		anosLectivos 	 = new ArrayList<AnoLectivoData>();

    ArrayList<InstituicaoData> 		instituicoes 	 = new ArrayList<InstituicaoData>();

    ArrayList<PeriodoHorarioData>   periodosHorario  = new ArrayList<PeriodoHorarioData>(); 
    
    /**
     * Selected school year; setAnoLectivo stores "" for null, and ConstruirXMLAnosLectivos may
     * overwrite it with the first listed year.
     */
    private String anoLectivo     				= null;

    private Long codAluno         				= null;

    private Integer codCurso      				= null;
    
    private String codCursoTurmaUnica      		= null;

    private Long codDiscip        				= null;

    private String codDocente                 	= null;

    private Integer codInstituicao                = null;

    // Horario do docente, aluno, turma unica ou disciplina
    private String  horario                       = null;
    
    // Identificador que informa o uso do período de horário
    private String  periodoHorario				  = null;

    /**
     * Passed unchanged to every institution, year and period query; unlike the other string
     * parameters it has no default, so it can be null.
     */
    private String tipoHorario                    = null;
    
    private String turmaUnica                     = null;
      
    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Constrói o XML dos anos lectivos
    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private void ConstruirXMLAnosLectivos() {

        // Appends an AnosLectivos element with one child per loaded year and records the selected
        // year in its V attribute; the selection also updates the anoLectivo field, which the
        // period query run right after this method uses.
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.getDocumentElement();
        Element elements = null;
        Element element = null;
        AnoLectivoData anoLectivo = null;

        boolean anoLectivoValido = false;
        
        elements = dom.createElement("AnosLectivos");    
        
        for (int i=0; i < anosLectivos.size(); i++ ) {
            anoLectivo = anosLectivos.get(i);
            // Each year becomes an element tagged with the ALUNO code, "A", carrying the year code
            // and its formatted description.
            element = dom.createElement(ALUNO);
            element.setAttribute("CodLectivo", anoLectivo.getCdLectivo().toString());
            element.setAttribute("DescLectivo", anoLectivo.getCdLectivoForm().toString());

            elements.appendChild(element);

            // Only a non-empty requested year that appears in the list counts as valid; e.g. with
            // codes 10 and 11 listed, a request for 11 gives V=11, while a request for 12 is left
            // to the fallback below, which picks 10.
            if (this.anoLectivo != null && !"".equals(this.anoLectivo) && anoLectivo.getCdLectivo().equals(this.anoLectivo)) {
            	anoLectivoValido = true;
            }
        }

        if (anoLectivoValido) {
        	elements.setAttribute("V", getAnoLectivo());
        } else if (anosLectivos.size() != 0) {
			setAnoLectivo(anosLectivos.get(0).getCdLectivo());
            elements.setAttribute("V", getAnoLectivo());

		} 

        rootElement.appendChild(elements);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Constrói o XML das instituições
    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private void ConstruirXMLInstituicoes() {

        // Appends an Instituicoes element whose children list the loaded institutions, whose V and
        // D attributes give the selected code and description, and whose T attribute gives the
        // count.
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.getDocumentElement();
        Element elements = null;
        Element element = null;
        InstituicaoData instituicao = null;

        elements = dom.createElement("Instituicoes");    

        boolean encontrouInstituicao = false;
        
        for (int i=0; i < instituicoes.size(); i++ ) {
            instituicao = instituicoes.get(i);
            element = dom.createElement(DISCIPLINA);
            element.setAttribute("CodInstituicao", instituicao.getCdInstituic().toString());
            element.setAttribute("DescInstituicao", instituicao.getDsInstituic().toString());

            elements.appendChild(element);

            // The code string is parsed into an Integer (a non-numeric code throws
            // NumberFormatException) and compared with codInstituicao; a null codInstituicao never
            // matches, and if several entries match, the last one sets V and D.
            if (new Integer(instituicao.getCdInstituic()).equals(getCodInstituicao())) {
                elements.setAttribute("V", instituicao.getCdInstituic());
                elements.setAttribute("D", instituicao.getDsInstituic());
                encontrouInstituicao = true;
            }
        }

        // Unlike the year builder, this fallback to the first institution changes only the XML:
        // codInstituicao keeps its value, so with codes 1 and 3 listed and 7 requested, V becomes
        // 1 while the later queries still use 7.
        if (!encontrouInstituicao && instituicoes.size() != 0) {
            elements.setAttribute("V", instituicoes.get(0).getCdInstituic());
            elements.setAttribute("D", instituicoes.get(0).getDsInstituic());
        }

        elements.setAttribute("T",Integer.toString(instituicoes.size()));

        rootElement.appendChild(elements);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Recupera os parâmetros do request e salva na classe
    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private void InicializarParametros() {

        // Institution, year and period are each taken from the request and, when absent there,
        // from the session; all other parameters come only from the request.
        DIFRequest request   = getContext().getDIFRequest();
        
        DIFSession objSession = getContext().getDIFSession();

        setCodInstituicao(request.getIntegerAttribute("cdInstituic"));
        
        if ( getCodInstituicao() == null || getCodInstituicao().equals("") ) {
			// The session value is used only when the request supplied no institution.
			if ( objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO) != null ) {
				setCodInstituicao( (Integer)objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO) );
			}
		}

        // setAnoLectivo turns a missing request value into "", which the next check treats as
        // missing.
        setAnoLectivo((String) request.getAttribute("cdLectivo"));
        
        if ( getAnoLectivo() == null || getAnoLectivo().equals("")) {
			if ( objSession.getValue(SigesNetSessionKeys.CD_LECTIVO) != null ) {
				setAnoLectivo( (String)objSession.getValue(SigesNetSessionKeys.CD_LECTIVO) );
			}
		}
        
        setPeriodoHorario(request.getStringAttribute("periodoHorario"));
        
        if(getPeriodoHorario() == null || "".equals(getPeriodoHorario())) {
        	if( objSession.getValue(SigesNetSessionKeys.PERIODO_HORARIO) != null ) {
        		setPeriodoHorario( (String) objSession.getValue(SigesNetSessionKeys.PERIODO_HORARIO) );
        	}
        }

        // Defaults of "" keep these three string parameters non-null, so the equals calls in the
        // type selection below cannot throw.
        setCodDocente(request.getStringAttribute("cd_funcionario",""));
        setCodCurso(request.getIntegerAttribute("cd_curso"));
        setCodAluno(request.getLongAttribute("cd_aluno"));
        setCodDiscip(request.getLongAttribute("cd_discip"));
        setTurmaUnica(request.getStringAttribute("turmaUnica",""));
        setCodCursoTurmaUnica(request.getStringAttribute("cdCursoTurma",""));
        setTipoHorario(request.getStringAttribute("tipoHorario"));

        // The type is chosen in priority order: a discipline code wins over everything; a teacher
        // is used only when both single-class fields are empty; a student needs both course and
        // student codes; a single class needs both its course and class. E.g. cd_discip=12 with
        // cd_funcionario=5 gives DISCIPLINA, while cd_funcionario=5 with turmaUnica set but
        // cdCursoTurma empty matches nothing and leaves horario null.
        if (getCodDiscip() != null) {
            setHorario(DISCIPLINA);
        } else if (!(getCodDocente().equals("")) && (getCodCursoTurmaUnica().equals("")) && (getTurmaUnica().equals(""))) {
            setHorario(DOCENTE);
        } else if ((getCodCurso() != null) && (getCodAluno() != null)) {
            setHorario(ALUNO);
        } else if ((!(getCodCursoTurmaUnica().equals(""))) && (!(getTurmaUnica().equals(""))) ) {
            setHorario(TURMAUNICA);
        }

    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Valida se foi identificado o tipo de horário
    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private boolean ValidarParametros() {
    	// A null horario means no timetable type matched, which makes init return false; later
    	// methods call getHorario().equals and depend on this check.
    	return (this.getHorario() != null);
    }

    /**
     * Método que constrói a lista dos períodos de horário para serem exibidos.
     */
    private void construirPeriodosHorario() {
		
    	// Builds the select list of loaded periods, each labelled with its description, start date
    	// and end date, and publishes it as the PeriodoHorario response; it runs after the period
    	// query, so the list matches the chosen institution and year.
    	boolean periodoValido = false;
    	
		SelectInputValues lista = new SelectInputValues();
		
		for (PeriodoHorarioData periodoObj : periodosHorario) {
			lista.add(periodoObj.getIdPeriodo(), periodoObj.getDescricao() + " - " + periodoObj.getDtInicio() + " | " + periodoObj.getDtFim());
			
			// The requested period counts as valid only if it is non-empty and equal to one of the
			// loaded period ids.
			if(this.periodoHorario != null && !"".equals(this.periodoHorario)
				&& this.getPeriodoHorario().equals( periodoObj.getIdPeriodo())) {
				
				periodoValido = true;
			}
		}
		

		// Otherwise the first period becomes the selection, which writeTaskValues later publishes;
		// with no periods loaded, the requested value is kept.
		if(!periodoValido && periodosHorario.size() != 0) {
			setPeriodoHorario(periodosHorario.get(0).getIdPeriodo());
		}
		
		// Coloca o objeto de response [PeriodoHorario]
		getContext().putResponse("PeriodoHorario", lista);
	}
    
    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Métodos
    // ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public String getAnoLectivo() {
        return anoLectivo;
    }

    /**
     * Normalises null to "", so after any call the field is never null.
     */
    public void setAnoLectivo(String cdLectivo) {

        if (cdLectivo == null) {
            this.anoLectivo = "";
        } else {
            this.anoLectivo = cdLectivo.toString();
        }
        
    }

    public Long getCodAluno() {
        return codAluno;
    }

    public void setCodAluno(Long cdAluno) {
        this.codAluno = cdAluno;
    }

    public Integer getCodCurso() {
        return codCurso;
    }

    public void setCodCurso(Integer cdCurso) {
        this.codCurso = cdCurso;
    }    
       
    public String getCodCursoTurmaUnica() {
		return codCursoTurmaUnica;
	}

    public void setCodCursoTurmaUnica(String codCursoTurmaUnica) {
		this.codCursoTurmaUnica = codCursoTurmaUnica;
	}

	public Long getCodDiscip() {
        return codDiscip;
    }

    public void setCodDiscip(Long cdDiscip) {
        this.codDiscip = cdDiscip;
    }

    public String getCodDocente() {
        return codDocente;
    }

    public void setCodDocente(String cdDocente) {
        this.codDocente = cdDocente;
    }

    public Integer getCodInstituicao() {
        return codInstituicao;
    }

    public void setCodInstituicao(Integer cdInstituicao) {
        this.codInstituicao = cdInstituicao;
    }

    /**
     * Resolves a fallback institution in three stages: the institution set in
     * CSHHorariosConfiguration when non-blank, then a default cached in the session, then the
     * first institution returned by the query for the current timetable type. Exceptions from the
     * configured value, such as NumberFormatException on a non-numeric code, reach the caller,
     * while those from the query stage are printed and give null.
     */
    protected Integer getDefaultCodInsituicao() throws NumberFormatException, ConfigurationException {
    	SIGESFactory SIGESFact = SIGESFactoryHome.getFactory();
    	
    	Integer codeInstituicao = (StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao())) ? new Integer(CSHHorariosConfiguration.getInstance().getInstituicao()) : null;
    	
    	if (codeInstituicao != null)
    		
    		return codeInstituicao;
    	
    	else {
    		
	    	DIFSession objSession = getContext().getDIFSession();
			
			// A default cached by an earlier call in the same session is returned without
			// querying, whatever timetable type is current.
			Integer instituicaoFromSession = (Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT);
			
			if (instituicaoFromSession != null) {
				
				return instituicaoFromSession;
				
			} else {
				
				Integer result = null;
				
				try {
					
					ArrayList<InstituicaoData> instituicoes = null;
					
			    	 // The query matches the timetable type from init; a null horario or a
			    	 // non-numeric teacher or class-course code throws inside this try and yields
			    	 // null.
			    	 if ( getHorario().equals(DOCENTE) ) {
			                 instituicoes = SIGESFact.getAllInstituicaoByHorarioDocente(Integer.valueOf(getCodDocente().toString()), tipoHorario, null);
			         } else if ( getHorario().equals(ALUNO) ) {
			                 instituicoes = SIGESFact.getAllInstituicaoByHorarioAluno(null, getCodAluno(), getTipoHorario(), null);
			         } else if ( getHorario().equals(DISCIPLINA) ) {
			                 instituicoes = SIGESFact.getAllInstituicaoByHorarioDisciplina(getCodDiscip(), tipoHorario);
			         } else if ( getHorario().equals(TURMAUNICA) ) {
			                 instituicoes = SIGESFact.getAllInstituicaoByHorarioTurmaUnica( Integer.valueOf(getCodCursoTurmaUnica().toString()), getTurmaUnica(), getTipoHorario());
			         }
					
					// Only a non-empty result is cached in the session, so an empty result leads
					// to a fresh query on the next call.
					if (instituicoes != null && instituicoes.size() > 0) {
						
						InstituicaoData instituicao = instituicoes.get(0);
						
						result = new Integer(instituicao.getCdInstituic());
						
						objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT, result);
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Null when no stage produced an institution; loadInstituicoesAnosLectivos then
				// stores that null in codInstituicao.
				return result;

			}
    		
    	}
		
	}

    public String getHorario() {
        return this.horario;
    }

    public void setHorario(String tipo) {
        this.horario = tipo;
    }

	public String getPeriodoHorario() {
		return periodoHorario;
	}

	public void setPeriodoHorario(String periodoHorario) {
		this.periodoHorario = periodoHorario;
	}

	public ArrayList<PeriodoHorarioData> getPeriodosHorario() {
		return periodosHorario;
	}

	public void setPeriodosHorario(ArrayList<PeriodoHorarioData> periodosHorario) {
		this.periodosHorario = periodosHorario;
	}

	private String getTipoHorario() {
		return tipoHorario;
	}

	private void setTipoHorario(String tipoHorario) {
		this.tipoHorario = tipoHorario;
	}

	public String getTurmaUnica() {
        return turmaUnica;
    }

    public void setTurmaUnica(String turmaUnica) {
        this.turmaUnica = turmaUnica;
    }

    public boolean init() {

        // Reads the parameters and reports whether a timetable type was found; any exception is
        // printed, traced and turned into false.
        boolean result = true;

        DIFTrace objTrace	  = getContext().getDIFTrace();

        try {
            InicializarParametros();

            result = ValidarParametros();
        } catch ( Exception e ) {
            e.printStackTrace();
            objTrace.doTrace("..." + e.getMessage(), 1);
            result = false;
        }

        return result;

    }

    /**
     * Inits the config CSH.
     */
    public void initConfigCSH(){
        // Loads the CSH configuration once per DIF session and caches it under CSHCONFIG_SESSION,
        // so later requests in that session reuse the stored object; any failure is logged at info
        // level and leaves configCSH null.
        try{
            ISessionManager sessionManager = (ISessionManager)DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
            IDIFSession session = sessionManager
                    .getSession(HttpUtils
                            .buildSessionId(getContext().getDIFRequest()
                                    .getHTTPRequest().getSession()));
            ISIGESInstance sigesInstance = null;
            sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
                    .getRegistry().getImplementation(
                            ISIGESInstanceInitializer.class))
                    .getSIGESInstance(null);
           
            if ((session.getAttribute("CSHCONFIG_SESSION") == null)) {
                this.configCSH = CSHRules.getInstance(sigesInstance).getConfigCSH();
                session.addAttribute("CSHCONFIG_SESSION", this.configCSH);
            } else
                this.configCSH = (ConfigCsh) session.getAttribute("CSHCONFIG_SESSION");
        }catch(Exception e){
            DIFLogger.getLogger().info(e);
        }
    }
    
    /**
     * Fills instituicoesBaseHorario only when the configuration's VldSobHorInst flag is "S". It
     * runs before loadInstituicoesAnosLectivos, so it sees the requested or session year rather
     * than any fallback year chosen later; a null configCSH throws here, is logged, and leaves the
     * field null.
     */
    protected void initInstituicoesWithSameBaseConfig() {
    	try{
    		ISessionManager sessionManager = (ISessionManager)DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
            IDIFSession session = sessionManager
                    .getSession(HttpUtils
                            .buildSessionId(getContext().getDIFRequest()
                                    .getHTTPRequest().getSession()));
            ISIGESInstance sigesInstance = null;
            sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
                    .getRegistry().getImplementation(
                            ISIGESInstanceInitializer.class))
                    .getSIGESInstance(null);
            
            if ("S".equals(this.configCSH.getId().getVldSobHorInst())) {
            	// A missing institution is replaced by getDefaultCodInsituicao for this call only;
            	// codInstituicao itself is not updated, though the default may be cached in the
            	// session.
            	instituicoesBaseHorario = CSHRules.getInstance(sigesInstance).getInstituicoesConfigBaseSeparatedByComma(session,
            			getCodInstituicao() == null ? getDefaultCodInsituicao() : getCodInstituicao(), 
            			getAnoLectivo());
			}
    	}catch(Exception e){
    		DIFLogger.getLogger().info(e);
    	}
    }

    /**
     * For the current timetable type, loads institutions and years, writes them to the XML, then
     * loads periods for the institution and the year selected by that XML step, and finally builds
     * the period list. Only SQLException and ConfigurationException are caught here and return
     * false; others, such as NumberFormatException or NullPointerException, propagate to run.
     */
    private boolean loadInstituicoesAnosLectivos() {
        boolean result = true;
        
        SIGESFactory SIGESFact = SIGESFactoryHome.getFactory();
        CSEFactory CSEFact = CSEFactoryHome.getFactory();
        DIFTrace objTrace	  = getContext().getDIFTrace();
        
        try {
            // Student timetables keep a null institution; the other types take the default, which
            // may itself be null.
            if (getCodInstituicao() == null && !getHorario().equals(ALUNO)) {
                setCodInstituicao(getDefaultCodInsituicao());
            }
            if ( getHorario().equals(DOCENTE) ) {
                this.instituicoes = SIGESFact.getAllInstituicaoByHorarioDocente(Integer.valueOf(getCodDocente().toString()), tipoHorario, null);
                // getCodInstituicao() is unboxed here; when neither the request nor the session
                // supplied an institution, the default institution resolved above is used.
                this.anosLectivos = CSEFact.getByInstituicaoDocente(getCodInstituicao().intValue(), Integer.valueOf(getCodDocente()), tipoHorario);
                ConstruirXMLInstituicoes();
                // The year builder must run before the period query because it may replace
                // anoLectivo with the first listed year.
                ConstruirXMLAnosLectivos();
                
                
                // The boolean is true only when configCSH exists and its VldSobHorInst flag is
                // "S"; the same rule holds in every branch.
                periodosHorario = CSHFactoryHome.getFactory().getAllByInstituicaoAnoDocente(
                		this.getCodInstituicao(),
                		this.getAnoLectivo(),
                		 this.getCodDocente(),
                		 "S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N"),
                		 instituicoesBaseHorario);
                
            } else if ( getHorario().equals(ALUNO) ) {
                this.instituicoes = SIGESFact.getAllInstituicaoByHorarioAluno(null, getCodAluno(), getTipoHorario(), null);
                // The student branch passes codInstituicao boxed, so a null institution reaches
                // the factory instead of failing here.
                this.anosLectivos = CSEFact.getByInstituicaoWithHorario(getCodInstituicao(), getTipoHorario());
                ConstruirXMLInstituicoes();
                ConstruirXMLAnosLectivos();
                
                
                periodosHorario = CSHFactoryHome.getFactory().getAllByInstituicaoCdLectivo(
                		this.getCodInstituicao(),  
                		this.getAnoLectivo(), 
                		"S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N"),
                		instituicoesBaseHorario);
                
                
            } else if ( getHorario().equals(DISCIPLINA) ) {
                this.instituicoes = SIGESFact.getAllInstituicaoByHorarioDisciplina(getCodDiscip(), tipoHorario);
                // For disciplines and single classes, intValue is called on codInstituicao, so a
                // null default throws NullPointerException, which run catches.
                this.anosLectivos = CSEFact.getByInstituicaoDisciplina(getCodInstituicao().intValue(), getCodDiscip(), tipoHorario);
                ConstruirXMLInstituicoes();
                ConstruirXMLAnosLectivos();
                
                
                periodosHorario = CSHFactoryHome.getFactory().getAllByInstituicaoAnoDisciplina(
                		this.getCodInstituicao(),
                		this.getAnoLectivo(),
                		getCodDiscip() + "",
                		"S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : false),
                		instituicoesBaseHorario);
                
            } else if ( getHorario().equals(TURMAUNICA)) {
                this.instituicoes = SIGESFact.getAllInstituicaoByHorarioTurmaUnica( Integer.valueOf(getCodCursoTurmaUnica().toString()), getTurmaUnica(), getTipoHorario());
                this.anosLectivos = CSEFact.getByInstituicaoTurmaUnica(getCodInstituicao().intValue(), Integer.valueOf(getCodCursoTurmaUnica().toString()), getTurmaUnica(), getTipoHorario());
                ConstruirXMLInstituicoes();
                ConstruirXMLAnosLectivos();
                
                
                periodosHorario = CSHFactoryHome.getFactory().getAllByInstituicaoAnoTurma(
                				this.getCodInstituicao(), 
                				this.getAnoLectivo(), 
                				this.getCodCursoTurmaUnica(),
                				this.getTurmaUnica(),
                				"S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() :false),
                				instituicoesBaseHorario);
            }
            
            // Runs after whichever branch executed; if no branch matched, periodosHorario keeps
            // its previous list.
            construirPeriodosHorario();
        } catch ( SQLException e ) {
            e.printStackTrace();
            objTrace.doTrace("..." + e.getMessage(), 1);
            result = false;
        } catch (ConfigurationException e) {
        	e.printStackTrace();
            objTrace.doTrace("..." + e.getMessage(), 1);
            result = false;
		}

        return result;
    }

    /**
     * The steps run in a fixed order: configuration first, since both later steps read configCSH,
     * then the shared-base institutions, then the data; the result is false only when an exception
     * escapes these steps.
     */
    public boolean run() {
        DIFTrace objTrace	  = getContext().getDIFTrace();
        boolean result = true;

        try {
        	initConfigCSH();
        	initInstituicoesWithSameBaseConfig();
            loadInstituicoesAnosLectivos();
        } catch ( Exception e ) {
            e.printStackTrace();
            objTrace.doTrace("..." + e.getMessage(), 1);
            result = false;
        }

        // Response values are written even after a failure, so the counters may reflect empty or
        // partial lists.
        writeTaskValues();
        
        return result;
    }

    /**
     * Publishes the type, the final selected period (possibly replaced by
     * construirPeriodosHorario) and the sizes of the year and period lists as strings.
     */
    private void writeTaskValues() {
        // Coloca o objeto de response a pedido no request, com base nos
        // parâmetros recebidos e de acordo com o modo
        
        super.getContext().putResponse("tipoHorario", getTipoHorario());
        super.getContext().putResponse("periodoHorario", getPeriodoHorario());
        super.getContext().putResponse("totalAnosLectivos", this.anosLectivos.size()+"");
        super.getContext().putResponse("totalPeriodoHorario", this.periodosHorario.size()+"");
    }

}
