/*
 * Saves a student's class-group (turma) choices for a pre-registration enrolment and picks the
 * next page. init reads the enrolment from the session and the modificar, forwardStage and sair
 * request attributes, and validator refuses to go on without an enrolment. run first calls
 * verificaTurmas; if any non-definitive discipline still has only placeholder codes in every slot,
 * and no override applies, it sends the user back to stage 17 with an error key. Otherwise
 * saveTurmas sends the choices to processarInscricao. On success it copies the chosen turmas into
 * the enrolment's three discipline maps and sets the redirect; on failure it returns a shortened
 * error text, which run stores in the session.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.Iterator;

import model.sia.dao.ProcessarInscricaoData;
import model.sia.dao.SIAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.data.SessionTurma;
import tasks.taskexceptions.sianet.SIANetInvalidAccessException;

@SuppressWarnings({ "serial", "javadoc", "deprecation" })
public class GravaTurmasPreInscri extends BaseGravaTurmas
{
    // Placeholder slot codes: verificaTurmas counts a slot whose code equals any of these three as
    // having no real turma chosen.
    public static final String ESCOLHA_TURMA = "_TD";
    public static final String SEM_VAGAS = "_VI";
    public static final String TURMAS_INDISPONIVEIS = "_TI";
    
    // The next three fields are filled from request attributes in init; a modificar of "S" selects
    // the modification flow in saveTurmas, and a non-null sair changes the redirect target.
    private String forwardStage = null;
    private String modificar = null;
    private String sair = null;
    
    // Not filled by init; verificaTurmas loads it, and run reads it right after calling
    // verificaTurmas in the same condition.
    private SessionConfigurations sessionConfigurations;
    private SessionMatricula sessionMatricula;
    
    
    public String getForwardStage() { return this.forwardStage; }
    public void setForwardStage(String forwardStage) { this.forwardStage = forwardStage; }   
    public String getModificar() { return modificar; }
    public void setModificar(String modificar) { this.modificar = modificar; }
    public String getSair() { return sair; }
    public void setSair(String sair) { this.sair = sair; }    
    public SessionConfigurations getSessionConfigurations() { return sessionConfigurations; }
    public SessionMatricula getSessionMatricula() { return sessionMatricula; }
    
    @SuppressWarnings("unchecked")
    @Override
    public boolean init() {
        DIFRequest request = this.getContext().getDIFRequest();

        super.init();

        // Must run before validator, which rejects the task when this session value is absent.
        setSessionMatricula();

        setModificar(  request.getStringAttribute("modificar"));
        setForwardStage( request.getStringAttribute("forwardStage"));
        setSair( request.getStringAttribute("sair"));
       
        return true;
    }
    
    // For each key in the disciplinas, melhorias and extraCurriculares maps, the key is split on
    // "." and its third and second parts (in that order) are passed to EscolhaTurmas.getDiscipCode
    // to find the chosen SessionTurma, whose eight slot codes are copied onto the enrolment entry.
    // Keys need at least three dot-separated parts and a matching entry in getTurmas: for a key
    // "a.b.c" the lookup is getDiscipCode("c", "b").
    private void mergeTurmasWithInscricao ()
    {
        Iterator<String> keys = this.getSessionMatricula().getDisciplinas().keySet().iterator();
        SessionTurma sessionT;
        String discip;
        
        while (keys.hasNext())
        {
            discip = keys.next();
            String[] split = discip.split("\\.");
            
            sessionT = this.getTurmas().get(EscolhaTurmas.getDiscipCode(split[2], split[1]));            
            
            this.getSessionMatricula().getDisciplinas().get(discip).setCdTurmaT(sessionT.getCdTurmaT());
            this.getSessionMatricula().getDisciplinas().get(discip).setCdTurmaP(sessionT.getCdTurmaP());
            this.getSessionMatricula().getDisciplinas().get(discip).setCdTurmaTP(sessionT.getCdTurmaTP());
            this.getSessionMatricula().getDisciplinas().get(discip).setCdTurmaL(sessionT.getCdTurmaL());
            this.getSessionMatricula().getDisciplinas().get(discip).setCdTurmaE(sessionT.getCdTurmaE());
            this.getSessionMatricula().getDisciplinas().get(discip).setCdTurmaO(sessionT.getCdTurmaO());
            this.getSessionMatricula().getDisciplinas().get(discip).setCdTurmaC(sessionT.getCdTurmaC());
            this.getSessionMatricula().getDisciplinas().get(discip).setCdTurmaS(sessionT.getCdTurmaS());
        }
        
        // Same copy for the improvement (melhorias) entries, reusing the same iterator variable.
        keys = this.getSessionMatricula().getMelhorias().keySet().iterator();
        
        while (keys.hasNext())
        {
            discip = keys.next();
            String[] split = discip.split("\\.");
            
            sessionT = this.getTurmas().get(EscolhaTurmas.getDiscipCode(split[2], split[1]));           
            
            this.getSessionMatricula().getMelhorias().get(discip).setCdTurmaT(sessionT.getCdTurmaT());
            this.getSessionMatricula().getMelhorias().get(discip).setCdTurmaP(sessionT.getCdTurmaP());
            this.getSessionMatricula().getMelhorias().get(discip).setCdTurmaTP(sessionT.getCdTurmaTP());
            this.getSessionMatricula().getMelhorias().get(discip).setCdTurmaL(sessionT.getCdTurmaL());
            this.getSessionMatricula().getMelhorias().get(discip).setCdTurmaE(sessionT.getCdTurmaE());
            this.getSessionMatricula().getMelhorias().get(discip).setCdTurmaO(sessionT.getCdTurmaO());           
            this.getSessionMatricula().getMelhorias().get(discip).setCdTurmaC(sessionT.getCdTurmaC());
            this.getSessionMatricula().getMelhorias().get(discip).setCdTurmaS(sessionT.getCdTurmaS());
        }
        
        // Same copy for the extra-curricular entries.
        keys = this.getSessionMatricula().getExtraCurriculares().keySet().iterator();
        
        while (keys.hasNext())
        {
            discip = keys.next();
            String[] split = discip.split("\\.");
            
             
            sessionT = this.getTurmas().get(EscolhaTurmas.getDiscipCode(split[2], split[1]));         
            
            this.getSessionMatricula().getExtraCurriculares().get(discip).setCdTurmaT(sessionT.getCdTurmaT());
            this.getSessionMatricula().getExtraCurriculares().get(discip).setCdTurmaP(sessionT.getCdTurmaP());
            this.getSessionMatricula().getExtraCurriculares().get(discip).setCdTurmaTP(sessionT.getCdTurmaTP());
            this.getSessionMatricula().getExtraCurriculares().get(discip).setCdTurmaL(sessionT.getCdTurmaL());
            this.getSessionMatricula().getExtraCurriculares().get(discip).setCdTurmaE(sessionT.getCdTurmaE());
            this.getSessionMatricula().getExtraCurriculares().get(discip).setCdTurmaO(sessionT.getCdTurmaO());
            this.getSessionMatricula().getExtraCurriculares().get(discip).setCdTurmaC(sessionT.getCdTurmaC());
            this.getSessionMatricula().getExtraCurriculares().get(discip).setCdTurmaS(sessionT.getCdTurmaS());
        }
    }
    
    @Override
    public boolean run() {
       
        super.run();

        // The save goes ahead when no discipline is left without a turma, or when the
        // configuration is in topology mode, or when modificar or sair was sent. verificaTurmas is
        // evaluated first, and it loads sessionConfigurations before getSessionConfigurations is
        // called.
        if (this.verificaTurmas() == null || this.getSessionConfigurations().isInscricaoTopologia() || this.modificar != null || this.sair != null )
        {
        
            try
            {
                // On success saveTurmas has already set its own redirection. The stage-17
                // redirector built below only replaces it when actualizar is "S" or an error came
                // back.
                String errorMessageToSend = saveTurmas();

                DIFRequest request = this.getContext().getDIFRequest();
                DIFRedirection redirection = request.getDefaultRedirector();
                redirection.setStage(new Short((short) 17));
                
                if("S".equals(this.getActualizar())) 
                { 
                    request.setRedirection(redirection);   
                }
                else
                {
                    // saveTurmas returns "" only on success, so a non-empty text means
                    // processarInscricao reported errors; the message goes to the session and the
                    // page reloads its data.
                    if(!errorMessageToSend.equals(""))
                    {
                        DIFSession session = this.getContext().getDIFSession();
                        session.putValue(SigesNetSessionKeys.ERROR_MSG, errorMessageToSend);
                        redirection.addParameter("carregaDados", "S");                        
                        request.setRedirection(redirection);                      
                    }     
                }   
                
                return true;
            }
            catch(SQLException e)
            {        
                // The SQLException is wrapped so that it leaves run as an unchecked TaskException.
                throw new TaskException(e);
            }   
        }
        else
        {
            // Reached when verificaTurmas found a discipline with no turma and none of the
            // overrides applied; nothing is saved.
            DIFSession session = this.getContext().getDIFSession();
            session.putValue(SigesNetSessionKeys.ERROR_MSG, "DISCIPLINA_SEM_TURMA");
            DIFRequest request = this.getContext().getDIFRequest();
            DIFRedirection redirection = request.getDefaultRedirector();
            redirection.setStage(new Short((short) 17));
            redirection.addParameter("carregaDados", "S"); 
            request.setRedirection(redirection);
            return true;      
        }
    }
    
    private String saveTurmas() throws SQLException
    {
        String errorMessageToSend = "";

        String remoteAddress = super.getContext().getHTTPRequest().getRemoteAddr();
        String[] octet = remoteAddress.split("\\.");
        boolean validIP = octet.length == 4;
        
        // The last argument is true only when no modificar attribute was sent; the turmas are
        // passed in the database form produced by the base class.
        ProcessarInscricaoData processarInscricaoData = SIAFactoryHome.getFactory().processarInscricao("" + this.getSessionMatricula().getCdLectivo(), this.getSessionMatricula().getCdMatricula().intValue(), 
                this.getSessionMatricula().getTentativa(), null, null, null, null, null, null, null, null, null, 
                this.getSessionMatricula().getPreHistoricoData(), super.getTurmasTransformedToBd(),
                MatriculasBaseLogic.isToCreateTentativa(this.getContext().getDIFSession()), validIP ? remoteAddress : "N/A", this.getModificar() == null);

        // Records in the session that this call created a new enrolment attempt.
        if (processarInscricaoData.getTentativaCriada()) {
            this.getContext().getDIFSession().putValue(SigesNetSessionKeys.TENTATIVA_CRIADA, true);
        }
        
        // A null or empty error string counts as success.
        if (processarInscricaoData.getErrors() == null || "".equals(processarInscricaoData.getErrors()))
        {
            this.mergeTurmasWithInscricao();
           DIFRequest request = this.getContext().getDIFRequest();
            DIFRedirection redirection = request.getDefaultRedirector();
            
            // With sair absent, modificar "S" goes to forwardStage, or to stage 5 if none was
            // given; otherwise it goes to stage 12. With sair "S", it goes to service "123",
            // application 2, provider 1, stage 1. Any other sair value keeps the default
            // redirector as it is.
            if(sair == null) {
            
                if(this.getModificar() != null && "S".equals(this.getModificar())) {
                    if(forwardStage == null) {
                        redirection.setStage(new Short((short) 5));
                    }
                    else {
                        // forwardStage must parse as a short, otherwise new Short throws
                        // NumberFormatException.
                        redirection.setStage(new Short(forwardStage));
                    }
                }
                else {
                    redirection.setStage(new Short((short) 12));
                }
            }
            else {
                if( "S".equals(this.sair) )
                {
                    redirection.setService("123");
                    redirection.setApplication( new Short ((short) 2));
                    redirection.setProvider( new Short ((short) 1));
                    redirection.setStage( new Short ((short) 1));
                }
            }
            request.setRedirection(redirection);
        }
        else
        {
            // The error text is split on "-". ERROR_HISTALUN is tested first and keeps only the
            // last part, e.g. "x-ERROR_HISTALUN-msg" gives "msg". ERROR_ESCTURMAS keeps the last
            // two parts joined by " - ", e.g. "ERROR_ESCTURMAS-a-b" gives "a - b", so it needs at
            // least two parts.
            String message = processarInscricaoData.getErrors();
            String[] errorMessage = processarInscricaoData.getErrors().split("-");
            if (message.contains("ERROR_HISTALUN"))
            {
                errorMessageToSend = errorMessage[errorMessage.length - 1 ];
            }
            else if (message.contains("ERROR_ESCTURMAS"))
            {
                errorMessageToSend = errorMessage[errorMessage.length - 2] + " - " + errorMessage[errorMessage.length - 1 ];
            }
            else if (message.contains("ERROR_VALDINSC"))
            {
                // Drops the first part and rejoins the rest with "-": "ERROR_VALDINSC-a-b" gives
                // "a-b". A message with no "-" is sent unchanged.
                if (errorMessage.length > 1)
                {
                    String newMassage = "";

                    for (int i = 1; i < errorMessage.length ; i++)
                    {
                        newMassage += (i != 1 ? "-" : "") + errorMessage[i];
                    }
                    errorMessageToSend = newMassage;
                }
                else
                {
                    errorMessageToSend = message;                    
                }                
            }
            else
            {
                errorMessageToSend = message;
            }
        }
        
        return errorMessageToSend;
    }
    
    public void setSessionConfigurations()
    {
        // Stores whatever is in the session under this key, which is null when the key is absent.
        this.sessionConfigurations = (SessionConfigurations) this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SIA_SESSION_CONFIGURATION);
    }
    
    public void setSessionMatricula()
    {
        this.sessionMatricula = (SessionMatricula) this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA);
    }
    
    @Override 
    public void validator() throws TaskException
    {
        // Checked before the base validation, so the task stops with an invalid-access error when
        // no enrolment is in the session.
        if (this.getSessionMatricula() == null )
        {
            throw new SIANetInvalidAccessException("Nao foi possivel obter os dados da matricula!", null, this.getContext().getDIFRequest());
        }                
        
        super.validator();
    }
    
    // Also loads sessionConfigurations as a side effect that run depends on. Returns the error key
    // for the first non-definitive turma whose eight slot codes are all placeholders; definitive
    // turmas are skipped. It returns null when there is no such turma or the map is empty. Each
    // slot code must be non-null, because equals is called on it.
    private String verificaTurmas ()
    {
        this.setSessionConfigurations();
        
        Iterator<SessionTurma> turmasItr = getTurmas().values().iterator();
        SessionTurma turmaObj;
        
        while (turmasItr.hasNext())
        {
            turmaObj = turmasItr.next();

            if(!turmaObj.isDefinitiva())
            {
                if((turmaObj.getCdTurmaT().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaT().equals(SEM_VAGAS) || turmaObj.getCdTurmaT().equals(TURMAS_INDISPONIVEIS)) &&
                   (turmaObj.getCdTurmaTP().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaTP().equals(SEM_VAGAS) || turmaObj.getCdTurmaTP().equals(TURMAS_INDISPONIVEIS)) &&
                   (turmaObj.getCdTurmaP().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaP().equals(SEM_VAGAS) || turmaObj.getCdTurmaP().equals(TURMAS_INDISPONIVEIS)) &&
                   (turmaObj.getCdTurmaL().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaL().equals(SEM_VAGAS) || turmaObj.getCdTurmaL().equals(TURMAS_INDISPONIVEIS)) &&
                   (turmaObj.getCdTurmaE().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaE().equals(SEM_VAGAS) || turmaObj.getCdTurmaE().equals(TURMAS_INDISPONIVEIS)) &&
                   (turmaObj.getCdTurmaO().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaO().equals(SEM_VAGAS) || turmaObj.getCdTurmaO().equals(TURMAS_INDISPONIVEIS)) &&
                   (turmaObj.getCdTurmaC().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaC().equals(SEM_VAGAS) || turmaObj.getCdTurmaC().equals(TURMAS_INDISPONIVEIS)) &&
                   (turmaObj.getCdTurmaS().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaS().equals(SEM_VAGAS) || turmaObj.getCdTurmaS().equals(TURMAS_INDISPONIVEIS)))
                {
                    //Disciplina sem nenhuma turma
                    return "ERROR_DISCIPLINA_SEM_TURMA";
                }          
            }
        }
        
        return null;
    }
}
