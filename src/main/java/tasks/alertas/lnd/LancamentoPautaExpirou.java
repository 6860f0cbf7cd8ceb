/*
 * Builds the body and subject of an alert about a pauta whose entry period has expired, can queue
 * the same text as an HTML mail to a configured address, and manages the database trigger that
 * fires the alert. subscriptionAdded creates an UPDATE trigger on LND.T_PAUTAS with the VALIDATION
 * condition if the alert has none yet. subscriptionRemoved and allSubscriptionsRemoved delete that
 * trigger once the alert has no subscriptions left. init caches the request, trace and CSE factory
 * and must precede run. run fills the configured body from request attributes, renders it with the
 * pauta loaded by CD_PAUTA inside a transaction, writes body and subject to the output handler,
 * and on failure rolls back, logs and rethrows as TaskException.
 */
package tasks.alertas.lnd;

import controller.exceptions.TaskException;

import java.util.HashMap;
import java.util.Map;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cse.dao.EpocaAvaliacaoData;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.msg.dao.AlertSubscriptionsPostgresqlHome;
import model.msg.dao.SigesAlertOracleHome;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.documents.DocumentResponseTemplateEngineImpl;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.siges.entities.config.alertas.lnd.NetpaAlertaLancamentoPautaExpirouConfiguration;
import pt.bratevex.siges.entities.mail.BulkMailPersistentPool;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.lnd.Pautas;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

public class LancamentoPautaExpirou extends AlertBusinessLogic {
	
	/**
	 * A trigger is identified by alert id together with this table and action, so the check,
	 * create and delete calls must all use the same pair.
	 */
	private static final String TABLE_NAME = "LND.T_PAUTAS";
	private static final String TRIGGER_ACTION = "UPDATE";
	/**
	 * Condition passed to createAlertTrigger; it hands the row's old and new CD_SITUACAO values,
	 * through the :OLD and :NEW trigger references, to VALIDA_EXPIROU_LANCAMENTO.
	 */
	private static final String VALIDATION = "VALIDA_EXPIROU_LANCAMENTO ( '''''' || :OLD.CD_SITUACAO || '''''' , '''''' || :NEW.CD_SITUACAO|| '''''' )";
	
	/**
	 * Resolved from the IoC registry when the object is constructed, so the registry must already
	 * provide an IErrorLogManager at that point; only run's failure path uses it.
	 */
	IErrorLogManager errorLogManager = (IErrorLogManager) DIFIoCRegistry.getRegistry().getImplementation(IErrorLogManager.class);
	private AlertTaskContext context = null;

	private CSEFactory cseFactory = null;

	private DIFTrace objTrace = null;

	private AlertRequest request = null;

	@Override
	public void allSubscriptionsRemoved(String alertId, String channelId) throws Exception {
		
		AlertSubscriptionsPostgresqlHome subscriptions = AlertSubscriptionsPostgresqlHome.getHome();
		SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();

		// All subscriptions of the alert share one trigger, so it is dropped only when none
		// remain; the isTriggerCreated check skips deleting a trigger that is not there.
		if (!subscriptions.existsSubscriptionsByAlert(alertId)) {
			if (sigesAlerts.isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION)) {
				sigesAlerts.deleteAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION);
			}
		}
			
	}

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

			String mensagemGeral ="";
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
			
			DisciplinaData disciplina = cseFactory.getDisciplina(Long
					.valueOf(Long.parseLong(cdDiscip)));
			EpocaAvaliacaoData epocaAvaliacao = null;
			String mensagemEpocaAvaliacao = "";
			// Both CD_AVALIA and CD_GRU_AVA must be non-empty for the epoch text, and both must
			// parse as integers.
			if (cdAvalia != null && !"".equals(cdAvalia)) {
				if (cdGruAva != null && !"".equals(cdGruAva)) {
					epocaAvaliacao = cseFactory.getEpocaAvaliacao(
							new Integer(cdGruAva), new Integer(cdAvalia));
					// In this alert the epoch and turma values are prefixed with " / " and fill
					// the @epoca and @turma placeholders rather than forming a sentence.
					mensagemEpocaAvaliacao = 
						" / "
							+ epocaAvaliacao.getCdGruAvaForm();
				}
			}
			String mensagemTurma = "";
			if (cdTurma != null && !"".equals(cdTurma)) {
				mensagemTurma = " / " + cdTurma;
			}


			// The configured body is expected to contain @ds_disicp, @cd_disicp, @turma and
			// @epoca, and later @semestre; the spellings must match the configured text, and each
			// value is inserted through regex replaceAll.
			mensagemGeral = NetpaAlertaLancamentoPautaExpirouConfiguration
					.getInstance().getMailBody();
			mensagemGeral = mensagemGeral.replaceAll("@ds_disicp", disciplina
					.getCdDiscipForm());
			mensagemGeral = mensagemGeral.replaceAll("@cd_disicp", disciplina
					.getCdDiscip());
			// When turma or epoch is absent, its placeholder is replaced with an empty string and
			// disappears from the text.
			mensagemGeral = mensagemGeral.replaceAll("@turma", mensagemTurma);
			mensagemGeral = mensagemGeral.replaceAll("@epoca",
					mensagemEpocaAvaliacao);
			
			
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

			// The commit comes before the optional mail is built, so the mail step runs outside
			// the transaction.
			sigesInstance.getSession().getTransaction().commit();
			
			// The output body is set before the docente text is appended below, so only the mail
			// carries that extra text.
			out.addAttribute("body", mensagemGeral);
			out.addAttribute("subject",
					NetpaAlertaLancamentoPautaExpirouConfiguration.getInstance()
							.getMailSubject());

			// A mail is queued only when a non-empty address is configured; otherwise run produces
			// only the output attributes.
			if (NetpaAlertaLancamentoPautaExpirouConfiguration.getInstance()
					.getEmailFuncionario() != null
					&& !"".equals(NetpaAlertaLancamentoPautaExpirouConfiguration
							.getInstance().getEmailFuncionario())) {
				FuncionarioData funcionario = null;
				// CD_DOCENTE is cast to String and must parse as an integer. If it is absent or
				// empty, or no personal data is found, the mail is sent without the docente text.
				String cdDocente = (String) request.getAttribute("CD_DOCENTE");
				if (cdDocente != null && !"".equals(cdDocente)) {
					funcionario = CSPFactoryHome.getFactory()
							.getDadosPessoais(new Integer(cdDocente));
					if (funcionario != null) {
						// The extra text is appended after template rendering, so it is not
						// rendered by the engine; only @nm_docente and @cd_docente are replaced in
						// the whole body.
						mensagemGeral += NetpaAlertaLancamentoPautaExpirouConfiguration
						.getInstance().getMensagemFuncionarioAdicionalAoMailBody();
						mensagemGeral = mensagemGeral.replaceAll("@nm_docente", funcionario.getNome());
						mensagemGeral = mensagemGeral.replaceAll("@cd_docente", funcionario.getCodFunc());
					}
				}
				
				// The mail reuses the output subject and goes to the persistent bulk mail pool
				// instead of being sent within run.
				MailAction mail = new MailAction();
				mail.setSubject(NetpaAlertaLancamentoPautaExpirouConfiguration
						.getInstance().getMailSubject());
				mail
						.setAddressTo(NetpaAlertaLancamentoPautaExpirouConfiguration
								.getInstance().getEmailFuncionario());
				mail.setBody(mensagemGeral);
				mail.setType(MailType.HTML);

				BulkMailPersistentPool.getPool().addAction(mail);
			}

		} catch (Exception e) {
			retValue = false;

			if (sigesInstance != null && sigesInstance.getSession().getTransaction().isActive()) {
				sigesInstance.getSession().getTransaction().rollback();
			}

			e.printStackTrace();

			objTrace.doTrace(e.getLocalizedMessage(), 0);

			// Besides the trace, the error is written to the error log manager under "AlertasNet",
			// with the class and method name and the exception's message, cause and localized
			// message.
			this.errorLogManager.logError(
					"AlertasNet",
					LancamentoPautaExpirou.class.getSimpleName() + "." + "run()",
					"Message: " + e.getMessage() + " | Cause: " + e.getCause() + 
					" Localized Message: " + e.getLocalizedMessage());

			throw new TaskException("Error in run method.", e);
		}

		return retValue;
	}

	@Override
	public void subscriptionAdded(String alertId, String channelId,
			String userId) throws Exception {

		// The trigger is created once per alert; later subscriptions to the same alert find it
		// already created and add nothing.
		if (!SigesAlertOracleHome.getHome().isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION)) {
			SigesAlertOracleHome.getHome().createAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION, VALIDATION);
		}
		
	}

	@Override
	public void subscriptionRemoved(String alertId, String channelId,
			String userId) throws Exception {

		// The trigger is dropped only when the alert has no subscriptions left, the same check as
		// in allSubscriptionsRemoved.
		AlertSubscriptionsPostgresqlHome subscriptions = AlertSubscriptionsPostgresqlHome.getHome();
		SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();

		if (!subscriptions.existsSubscriptionsByAlert(alertId)) {
			if (sigesAlerts.isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION)) {
				sigesAlerts.deleteAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION);
			}
		}
		
	}

}
