/*
 * Builds the alert sent when a lesson summary has expired. `init` must run first, because `run`
 * reads the request and trace objects that `init` stores. `run` reads the discipline, class,
 * teacher, occupation date and number, and a reference field from the alert request. It loads the
 * lesson detail, fills the placeholders in the configured mail body, and publishes the body and
 * subject to the task output handler. If a staff address is configured, it also queues an HTML
 * mail to that address in the bulk mail pool. Any failure is traced, logged and rethrown as a
 * `TaskException`.
 */
package tasks.alertas.smd;

import controller.exceptions.TaskException;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.siges.entities.config.alertas.smd.NetpaAlertaSumarioExpirouConfiguration;
import pt.bratevex.siges.entities.mail.BulkMailPersistentPool;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

public class SumarioExpirou extends AlertBusinessLogic {

	/**
	 * Resolved from the IoC registry when the instance is created, so it is available in the `run`
	 * catch block even if `init` failed.
	 */
	IErrorLogManager errorLogManager = (IErrorLogManager) DIFIoCRegistry.getRegistry().getImplementation(IErrorLogManager.class);

	private AlertTaskContext context = null;
	private DIFTrace objTrace = null;
	private AlertRequest request = null;

	public boolean init() {
		boolean retValue = true;
		try{
			// Caches the context, request and trace so `run` can use them. If any lookup throws,
			// the error is rethrown wrapped in a `TaskException`.
			context = this.getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();

		}catch (Exception E){
			E.printStackTrace();
			retValue = false;
			throw new TaskException("Error in init method.", E);
		}
		return retValue;
	}

	@Override
	public boolean run() {
		boolean retValue = true;

		try{
			// Carrega a minha mensagem
			String message = NetpaAlertaSumarioExpirouConfiguration.getInstance().getMailBody();

			// Recuperar informação da chamada
			TaskOutputHandler out = getContext().getOutputHandler();

			// Each of these attributes must be present and numeric where parsed. A missing one
			// gives a `NullPointerException` and a non-numeric one gives a
			// `NumberFormatException`, and both end up wrapped in the `TaskException` thrown from
			// the catch below.
			Long codDiciplina = new Long(request.getAttribute("CD_DISCIP").toString());
			String codTurma = request.getAttribute("CD_TURMA").toString();
			Integer codDocente = new Integer(request.getAttribute("CD_DOCENTE").toString());
			String dtOcupacao = request.getAttribute("DT_OCUPACAO").toString();
			Integer nrOcupacao = new Integer(request.getAttribute("NR_OCUPACAO").toString());
			Integer campoReferencia = new Integer(request.getAttribute("CAMPO_REFERENCIA").toString());


			// The lesson is identified by teacher, reference field, occupation date, discipline,
			// class and occupation number together.
			DetalheAulaData detalheAula = CSHFactoryHome.getFactory().getDetalheAulaWithExpiracao(codDocente, campoReferencia, dtOcupacao, codDiciplina, codTurma, nrOcupacao);

			// `replaceAll` treats the first argument as a regex and the second as a replacement
			// pattern, so a value containing `$` or `\` is read as a group reference or escape
			// rather than literally.
			message = message.replaceAll("@desc_discip", detalheAula.getDsDiscip());
			message = message.replaceAll("@cd_discip", detalheAula.getCdDiscip());
			message = message.replaceAll("@turma", codTurma);
			message = message.replaceAll("@dia", detalheAula.getDtOcupacao());
			message = message.replaceAll("@hora", detalheAula.getHoraInicio());

			// Adiciona ao output handler
			out.addAttribute("body", message);
			out.addAttribute("subject", NetpaAlertaSumarioExpirouConfiguration.getInstance().getMailSubject());

			// verificar se há configuração de mail para funcionário
			if (NetpaAlertaSumarioExpirouConfiguration.getInstance().getEmailFuncionario() != null && !"".equals(NetpaAlertaSumarioExpirouConfiguration.getInstance().getEmailFuncionario())) {
				// carregar o codigo do funcionário
				String cdDocente = request.getAttribute("CD_DOCENTE").toString();
				if (cdDocente != null && !"".equals(cdDocente)) {
					FuncionarioData funcionario = CSPFactoryHome.getFactory().getDadosPessoais(new Integer(cdDocente));
					if (funcionario != null) {
						// The staff text is appended after the body was already handed to the
						// output handler. Only the queued mail carries it, and its `@nm_docente`
						// and `@cd_docente` placeholders are filled just below.
						message = message + NetpaAlertaSumarioExpirouConfiguration.getInstance().getMensagemFuncionarioAdicionalAoMailBody();
						// carregar os dados do funcionário no corpo da mensagem
						message = message.replaceAll("@nm_docente", funcionario.getNome());
						message = message.replaceAll("@cd_docente", funcionario.getCodFunc());
					}
				}

				// The mail is queued whenever a staff address is configured, even if no staff
				// record was found. In that case the body has no staff section.
				MailAction mail = new MailAction();
				mail.setSubject(NetpaAlertaSumarioExpirouConfiguration.getInstance().getMailSubject());
				mail.setAddressTo(NetpaAlertaSumarioExpirouConfiguration.getInstance().getEmailFuncionario());
				mail.setBody(message);
				mail.setType(MailType.HTML);
				BulkMailPersistentPool.getPool().addAction(mail);
			}



		}
		catch (Exception e) {
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(),0);
			// Records the method name, message, cause and localized message under the "AlertasNet"
			// area before rethrowing.
			errorLogManager.logError("AlertasNet", SumarioExpirou.class.getSimpleName() + "." + "run()", "Message: " + e.getMessage() + " | Cause: " + e.getCause() + " Localized Message: " + e.getLocalizedMessage());
			throw new TaskException("Error in run method.", e);
		}

		return retValue;
	}

}
