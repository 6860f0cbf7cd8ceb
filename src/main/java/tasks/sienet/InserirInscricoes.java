package tasks.sienet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import model.cse.dao.AvaliacaoTurmaData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EpocaAvaliacaoData;
import model.cse.dao.HistAlunoData;
import model.sie.dao.SIEFactoryHome;
import model.sie.dao.StatusInscricaoExameData;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.ConfigCse;
import pt.bratevex.siges.model.rules.CSERules;
import pt.bratevex.utils.common.StringUtils;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;
import tasks.sienet.baselogic.DadosInscricoes;
import tasks.sienet.baselogic.SIENetUtil;

/**
 * Inserts exam enrolments for the subjects the student ticked, skipping those not offered in the
 * season or already enrolled, then redirects to stage 4.
 */
public class InserirInscricoes extends BaseBusinessLogicInscricoesEpoca {

    private Integer codAvalia;

    private Integer codGruAva;

    private ArrayList<DadosInscricoes> disciplinasInscrever = new ArrayList<DadosInscricoes>();

    public Integer getCodAvalia() {

        return codAvalia;
    }

    public void setCodAvalia(Integer codAvalia) {

        this.codAvalia = codAvalia;
    }

    public Integer getCodGruAva() {

        return codGruAva;
    }

    public void setCodGruAva(Integer codGruAva) {

        this.codGruAva = codGruAva;
    }

    public boolean init() {

        DIFRequest request = this.getContext().getDIFRequest();
        Iterator<String> attributeItertator = request.getAttributeNames();
        String attribute = "";
        String attributeValue = "";
        while(attributeItertator.hasNext()) {
            attribute = attributeItertator.next();
            // Every request attribute whose name contains "check" holds an encoded subject key.
            // The related combo_, ConfigId_, tipoDisciplina_ and infoDiscip_ parameters are looked
            // up by that key.
            if(attribute.contains("check")) {
                attributeValue = request.getStringAttribute(attribute);
                // turma e periodo escolhidos na combo da disciplina
                String turmaValues = request.getStringAttribute("combo_" + attributeValue, null);
                String periodo = "";
                String turma = "";
                if(turmaValues != null) {
                    // The expected combo value is "turma_periodo". A value with no underscore
                    // throws ArrayIndexOutOfBounds. When no combo is sent, the period is decoded
                    // from the key and the class stays empty.
                    String[] splitTurmaValues = turmaValues.split("_");
                    turma = splitTurmaValues[0];
                    periodo = splitTurmaValues[1];
                }

                disciplinasInscrever.add(new DadosInscricoes(SIENetUtil.decodeLectivo(attributeValue), StringUtils
                                .isNotEmpty(periodo) ? periodo : SIENetUtil.decodePeriodo(attributeValue),
                        SIENetUtil.decodeDiscip(attributeValue), turma, request.getStringAttribute(
                                "ConfigId_" + attributeValue, null), request.getStringAttribute("tipoDisciplina_"
                                + attributeValue, null), request.getStringAttribute("infoDiscip_" + attributeValue,
                                null)));
            }
        }
        // Epoca
        setCodGruAva(new Integer(SIENetUtil.decodeCdGruAva(
                request.getStringAttribute("codGruAva")).intValue()));
        // Unlike the polling task, there is no session fallback here, so the request must carry
        // codGruAva.
        setCodAvalia(new Integer(SIENetUtil.decodeCdAvalia(
                request.getStringAttribute("codGruAva")).intValue()));

        return super.baseInit();
    }

    public boolean run() {

        DIFSession objSession = this.getContext().getDIFSession();
        try {
            // Epoca de avaliacao
            EpocaAvaliacaoData epoca = CSEFactoryHome.getFactory().getEpocaAvaliacao(
                    this.getCodGruAva(), this.getCodAvalia());
            String cdTipo;

            // Inserir correspondencias de acordo com os estados de validaçao
            // da avaliaçao
            // Se a Avaliaçao permite validaçao pela web entao figura como
            // provisoria, "P"
            // Se a Avaliaçao nao permite a validaçao pela web, figura como
            // valida, "V"
            if (epoca.getCdValidacaoWeb().equals("S")) {
                cdTipo = "P";
            }
            else {
                cdTipo = "V";
            }
            // Ler o status de inscrição a exames de acordo com o estado desejado
            StatusInscricaoExameData status = SIEFactoryHome.getFactory()
                    .getStatusInscricaoExames(cdTipo);

            ArrayList<DadosInscricoes> disciplinasRemover = new ArrayList<DadosInscricoes>();

            // Permitir efetuar inscrições para melhoria nas disciplinas em que
            // já tem correspondencia, conforme a configuração do CSE
            boolean inscricaoMelhoriasCorrespondencias = false;
            // If the configuration cannot be read, the error is printed and improvement enrolment
            // on subjects that already have a correspondence stays disabled.
            try {

                ISIGESInstance sigesInstance = DIFIoCRegistry.getRegistry()
                        .getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);
                ConfigCse cseConfig = CSERules.getInstance(sigesInstance).getConfigCSE();
                inscricaoMelhoriasCorrespondencias = "S".equals(cseConfig.getId().getInsMelCorresp());

            } catch(Exception e1) {
                e1.printStackTrace();
            }
            HistAlunoData historicoAluno = null;
            if(inscricaoMelhoriasCorrespondencias) {
                historicoAluno = CSEFactoryHome.getFactory().getHistAluno(this.getCdLectivo(),
                        this.getCdCurso(), this.getCdAluno());
            }

            // Efectuar as inserçoes relativas a inscriçao a exame das
            // disciplinas
            ArrayList<AvaliacaoTurmaData> disciplinasPossiveis = CSEFactoryHome.getFactory()
                    .getDisciplinasEpocaInscricao(this.getCdCurso(), this.getCdAluno(),
                            this.getCdLectivo(), this.getCodGruAva(), this.getCodAvalia(),
                            inscricaoMelhoriasCorrespondencias, historicoAluno);

            // Validaçao dupla do cdDiscip.
            // Numa primeira fase dever-se-a garantir que a disciplina scolhida
            // pelo aluno corresponde a uma disciplina que efetivamente possa
            // realizar na epoca
            // e num segundo instante garantir que o aluno nao insira duas
            // vezes a mesma disciplina
            for (DadosInscricoes discipInscrever : disciplinasInscrever) {
                // The match below compares Integer values with equals, so both sides must be
                // Integer, not Long or String.
                Integer cdDiscip = discipInscrever.cdDiscip.intValue();
                String cdLectivo = discipInscrever.cdLectivo;
                String cdDuracao = discipInscrever.cdDuracao;
                boolean discipPossivel = false;
                boolean discipInscrita = false;

                for (AvaliacaoTurmaData discip : disciplinasPossiveis) {
                    if(Integer.valueOf(discip.getCdDiscip()).equals(cdDiscip)) {
                        discipPossivel = true;
                        break;
                    }
                }

                // Validar se a disciplina a ser inserida ja se encontra
                // inscrita
                discipInscrita = SIEFactoryHome.getFactory().getDisciplinaInscritaExame(cdLectivo,
                        cdDuracao, this.getCdAluno(), this.getCdCurso(), this.getCodGruAva(),
                        this.getCodAvalia(), cdDiscip);
                // A subject whose insert fails is marked for removal just like an unavailable or
                // duplicate one, so the session keeps only the subjects that were actually
                // enrolled.
                if(!discipInscrita && discipPossivel) {
                    try {
                        SIEFactoryHome.getFactory().insertInscricaoExames(cdLectivo, this.getCdAluno(),
                                this.getCdCurso(), this.getCodGruAva(), this.getCodAvalia(), cdDiscip,
                                cdDuracao, Integer.valueOf(status.getCdStaInscExame()), discipInscrever.cdTurma,
                                discipInscrever.configId);

                        // Se a avaliaçao nao permite a validaçao sinalizar como
                        // ja avaliado
                        if(epoca.getCdValidacaoWeb().equals("N")) {
                            // When web validation is "N", the assessment record is written right
                            // after the enrolment. If that second insert fails, the enrolment
                            // already made is not undone here.
                            CSEFactoryHome.getFactory().insertAvaliacao(cdLectivo, this.getCdAluno(),
                                    this.getCdCurso(), this.getCodGruAva(), this.getCodAvalia(), cdDiscip,
                                    cdDuracao);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                        // The subject itself is collected, so remove(Object) below finds it.
                        disciplinasRemover.add(discipInscrever);
                    }
                }
                else {
                    // a disciplina encontra-se inscrita ou nao existe a
                    // disciplina no conjunto
                    // das disciplinas a avaliar pelo que fica marcada para
                    // remover
                    disciplinasRemover.add(discipInscrever);
                }
            }
            // remover as disciplinas marcadas
            // da lista de disciplinas a inscrever
            for (int i = 0; i < disciplinasRemover.size(); i++) {
                // o ponto fulcral reside no disciplinasRemover cdDiscip
                disciplinasInscrever.remove(disciplinasRemover.get(i));
            }

            // recolocar as disciplinas seleccionadas para inscrever
            // no sentido de as apresentar novamente os dados
            objSession.putValue(SigesNetSessionKeys.DISCIP_INS_EXAM, disciplinasInscrever);

            objSession.putValue(SigesNetSessionKeys.CD_GRU_AVA, this.getCodGruAva());
            objSession.putValue(SigesNetSessionKeys.CD_AVALIA, this.getCodAvalia());

            // ir para o proximo Form
            DIFRequest request = this.getContext().getDIFRequest();
            DIFRedirection redirect = request.getDefaultRedirector();
            // Stage 4 is the next form in this flow. It is reached even when every subject was
            // removed.
            redirect.setStage((short) 4);
            request.setRedirection(redirect);

            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            // The cause of the SQLException is passed on, not the exception itself, and it can be
            // null.
            throw new TaskException("Nï¿½o foi possivel inserir as inscriï¿½ï¿½es a exame.",
                    e.getCause());
        }
    }

    @Override
    public void validator() throws TaskException {

        super.baseValidator();
        // Both codes must be present because both are passed to every query and insert in run().
        if(this.getCodGruAva() == null || this.getCodAvalia() == null) {
            throw new TaskException("Nï¿½o foi possivel calcular o Cï¿½digo da Avaliaï¿½ï¿½o");
        }
    }
}
