/*
 * Builds the body and subject of an alert fired by an INSERT on LND.T_PAUTAS, and manages the
 * trigger that fires it. subscriptionAdded creates the trigger, with a condition read from the
 * alert's "validation" detail, if none exists yet; subscriptionRemoved deletes it once no
 * subscriptions remain. init caches the request, trace and CSE factory that run needs, so it must
 * come first. run builds disciplina, turma, epoch and availability phrases from request attributes
 * and fills the configured body and subject. It then renders the body through the template engine
 * with the pauta loaded by CD_PAUTA inside a transaction, and writes both to the output handler.
 */
package tasks.alertas.lnd;

import controller.exceptions.TaskException;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cse.dao.EpocaAvaliacaoData;
import model.msg.AlertDetailsData;
import model.msg.dao.AlertDetailsPostgresqlHome;
import model.msg.dao.AlertSubscriptionsPostgresqlHome;
import model.msg.dao.SigesAlertOracleHome;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.documents.DocumentResponseTemplateEngineImpl;
import pt.bratevex.siges.entities.config.alertas.lnd.NetpaAlertaPautaLancadaConfiguration;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.lnd.Pautas;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

import util.ASCIIConstants;
import util.dateutils.DateConverter;

public class PautaLancada extends AlertBusinessLogic {
	
	/**
	 * A trigger is identified by alert id together with this table and action, so the check,
	 * create and delete calls must all use the same pair.
	 */
	private static final String TABLE_NAME = "LND.T_PAUTAS";
	private static final String TRIGGER_ACTION = "INSERT";
	
	private AlertTaskContext context = null;

	private CSEFactory cseFactory = null;

	private DIFTrace objTrace = null;

	private AlertRequest request = null;

	public boolean init() {

		boolean retValue = true;

		try {
			context = getContext();

			request = context.getDIFRequest();

			objTrace = context.getDIFTrace();

			cseFactory = CSEFactoryHome.getFactory();

		} catch (Exception E) {

			E.printStackTrace();
			retValue = false;
			
			throw new TaskException("Error in init method.",E);
			
		}

		return retValue;
	}

	public boolean run() {
		boolean retValue = true;
		ISIGESInstance sigesInstance = null;
		try {
			
			String mensagemGeral = "";
			TaskOutputHandler out = getContext().getOutputHandler();
			// A missing attribute becomes null. CD_DISCIP is required, since Long.parseLong fails
			// on null or non-numeric text and ends in the catch below.
			String cdDiscip = request.getAttribute("CD_DISCIP") != null ? request
					.getAttribute("CD_DISCIP").toString() : null;
			String cdTurma = request.getAttribute("CD_TURMA") != null ? request
					.getAttribute("CD_TURMA").toString() : null;
			String cdGruAva = request.getAttribute("CD_GRU_AVA") != null ? request
					.getAttribute("CD_GRU_AVA").toString() : null;
			String cdAvalia = request.getAttribute("CD_AVALIA") != null ? request
					.getAttribute("CD_AVALIA").toString() : null;
			// DT_EXPIRACAO and DT_LANC_NOTAS are inserted into the message as the request's text;
			// only DT_LANC_NOTAS is parsed, and it must be in dd-MM-yyyy form.
			String dtExiracao = request.getAttribute("DT_EXPIRACAO") != null ? request
					.getAttribute("DT_EXPIRACAO").toString() : null;
			String dtLancNotas = request.getAttribute("DT_LANC_NOTAS") != null ? request
					.getAttribute("DT_LANC_NOTAS").toString() : null;
			// alert_date must be in yyyy-MM-dd HH:mm:ss form, because it is converted to
			// dd-MM-yyyy for the subject's @data_criacao.
			String alertDate = request.getStringAttribute("alert_date");

			DisciplinaData disciplina = cseFactory.getDisciplina(Long
					.valueOf(Long.parseLong(cdDiscip)));
			EpocaAvaliacaoData epocaAvaliacao = null;
			String mensagemEpocaAvaliacao = "";
			// Both CD_AVALIA and CD_GRU_AVA must be non-empty for the epoch phrase, and both must
			// parse as integers.
			if (cdAvalia != null && !"".equals(cdAvalia)) {
				if (cdGruAva != null && !"".equals(cdGruAva)) {
					epocaAvaliacao = cseFactory.getEpocaAvaliacao(
							new Integer(cdGruAva), new Integer(cdAvalia));
					mensagemEpocaAvaliacao = " e "+ ASCIIConstants.ecute +
						"poca de avalia"+ ASCIIConstants.ccedil +""+ ASCIIConstants.atilde +
						"o " + epocaAvaliacao.getCdGruAvaForm();
				}
			}
			String mensagemTurma = "";
			if (cdTurma != null && !"".equals(cdTurma)) {
				mensagemTurma = " com turma " + cdTurma;
			}

			// Default availability phrase, kept when DT_LANC_NOTAS is empty or not later than the
			// current time.
			String mensagemDisponivel = " encontra-se d"+ ASCIIConstants.iacute +
				"sponivel para lan"+ ASCIIConstants.ccedil +"amento ";
			
			Calendar dataLancamentoNotas = Calendar.getInstance();
			if (dtLancNotas != null && !"".equals(dtLancNotas)) {
				// The parsed date is midnight of its day, so it is later than now only for a day
				// after today. A DT_LANC_NOTAS equal to today keeps the default phrase, while
				// tomorrow's date switches to the phrase ending in "em " followed by that text.
				dataLancamentoNotas.setTime(DateConverter.stringToDate(dtLancNotas,"dd-MM-yyyy"));
				if (dataLancamentoNotas.getTimeInMillis() > Calendar.getInstance().getTimeInMillis())
				{
					mensagemDisponivel = " encontra-se dispon"+ ASCIIConstants.iacute +"vel para lan"+
						ASCIIConstants.ccedil +"amento em " + dtLancNotas;
				}
				
			}
			// The expiry clause is appended to whichever phrase was chosen, so both dates can
			// appear together.
			if (dtExiracao != null && !"".equals(dtExiracao)) {
				mensagemDisponivel += " e expira em " + dtExiracao;
			}

			// The configured body is expected to contain @ds_disicp, @cd_disicp, @turma, @epoca
			// and @disponivel, and later @semestre; each value is inserted through regex
			// replaceAll.
			mensagemGeral = NetpaAlertaPautaLancadaConfiguration.getInstance()
					.getMailBody();
			mensagemGeral = mensagemGeral.replaceAll("@ds_disicp", disciplina
					.getCdDiscipForm());
			mensagemGeral = mensagemGeral.replaceAll("@cd_disicp", disciplina
					.getCdDiscip());
			mensagemGeral = mensagemGeral.replaceAll("@turma", mensagemTurma);
			mensagemGeral = mensagemGeral.replaceAll("@epoca",
					mensagemEpocaAvaliacao);
			mensagemGeral = mensagemGeral
					.replaceAll("@disponivel", mensagemDisponivel);
						
			String subject = NetpaAlertaPautaLancadaConfiguration.getInstance().getMailSubject();
			
			subject = subject.replaceAll("@data_criacao", 
					DateConverter.changesStringFormat(alertDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));

			sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
					.getRegistry().getImplementation(
							ISIGESInstanceInitializer.class))
					.getSIGESInstance(null);
			// The transaction covers the pauta lookup and the template rendering, and is committed
			// only after rendering.
			sigesInstance.getSession().beginTransaction();

			Long codePauta = request.getLongAttribute("CD_PAUTA");
			Pautas pauta = sigesInstance.getLND().getPautasDAO().findById(
					codePauta);
			// If no pauta matches CD_PAUTA, the call on a null pauta throws and control passes to
			// the catch below.
			String semestre = pauta.getTablePeriodos().getDescPeriodo();

			mensagemGeral = mensagemGeral.replaceAll("@semestre", semestre);
			
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("pauta", pauta);
			
			DocumentResponseTemplateEngineImpl response = new DocumentResponseTemplateEngineImpl(
					this.getClass().getSimpleName(),
					mensagemGeral,
					params);
			
			mensagemGeral = response.getResultAsString();

			sigesInstance.getSession().getTransaction().commit();

			out.addAttribute("body", mensagemGeral);
			// Only the body goes through the template engine; the subject carries just the
			// @data_criacao replacement.
			out.addAttribute("subject", subject );

		} catch (Exception e) {
			retValue = false;

			// sigesInstance is null if the failure came before it was obtained, so rollback runs
			// only for an existing instance with an active transaction.
			if (sigesInstance != null && sigesInstance.getSession().getTransaction().isActive()) {
				sigesInstance.getSession().getTransaction().rollback();
			}

			e.printStackTrace();

			objTrace.doTrace(e.getLocalizedMessage(), 0);

			throw new TaskException("Error in run method.", e);
		}

		return retValue;
	}

	@Override
	public void subscriptionAdded(String alertId, String channelId,
			String userId) throws Exception {

		// The trigger is created only for the first subscription of an alert. Its condition comes
		// from the alert's "validation" detail, and null is passed when that detail does not
		// exist.
		if (!SigesAlertOracleHome.getHome().isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION))
		{
			AlertDetailsData detail = AlertDetailsPostgresqlHome.getHome().getAlertDetail(alertId, "validation");
			SigesAlertOracleHome.getHome().createAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION, detail != null ? detail.getValue() : null);
		}
		
		
	}

	@Override
	public void subscriptionRemoved(String alertId, String channelId,
			String userId) throws Exception {

		AlertSubscriptionsPostgresqlHome subscriptions = AlertSubscriptionsPostgresqlHome.getHome();
		SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();

		// All subscriptions of the alert share one trigger, so it is deleted only after the last
		// one is removed, and only if it exists.
		if (!subscriptions.existsSubscriptionsByAlert(alertId)) {
			if (sigesAlerts.isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION)) {
				sigesAlerts.deleteAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION);
			}
		}

	}


}
