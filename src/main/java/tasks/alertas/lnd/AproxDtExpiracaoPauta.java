/*
 * Builds the body and subject of an alert about a pauta whose expiry date is near, and puts them
 * on the task output handler. init must run first, because it caches the request, trace and CSE
 * factory that run reads. run takes the CD_DISCIP, CD_TURMA, CD_GRU_AVA, CD_AVALIA and
 * DT_EXPIRACAO attributes and fills the two configured body parts with them and a day count. It
 * then loads the pauta by CD_PAUTA inside a transaction so the template engine can render the text
 * with the pauta as a parameter. Any failure rolls back an open transaction and is rethrown as
 * TaskException.
 */
package tasks.alertas.lnd;

import controller.exceptions.TaskException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cse.dao.EpocaAvaliacaoData;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.documents.DocumentResponseTemplateEngineImpl;
import pt.bratevex.siges.entities.config.alertas.lnd.NetpaAlertaAproxDtExpiracaoPautaConfiguration;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.lnd.Pautas;
import pt.bratevex.utils.common.DateUtils;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

import util.ASCIIConstants;
import util.dateutils.DateConverter;

public class AproxDtExpiracaoPauta extends AlertBusinessLogic {
	/**
	 * Set only by init; run reads request, objTrace and cseFactory, so init has to be called
	 * before run.
	 */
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

			String message = NetpaAlertaAproxDtExpiracaoPautaConfiguration
					.getInstance().getMailBodyPart1();
			TaskOutputHandler out = getContext().getOutputHandler();
			// A missing attribute becomes null. CD_DISCIP is required: Long.parseLong throws
			// NumberFormatException on null or non-numeric text, which the catch below turns into
			// a TaskException.
			String cdDiscip = request.getAttribute("CD_DISCIP") != null ? request
					.getAttribute("CD_DISCIP").toString() : null;
			String cdTurma = request.getAttribute("CD_TURMA") != null ? request
					.getAttribute("CD_TURMA").toString() : null;
			String cdGruAva = request.getAttribute("CD_GRU_AVA") != null ? request
					.getAttribute("CD_GRU_AVA").toString() : null;
			String cdAvalia = request.getAttribute("CD_AVALIA") != null ? request
					.getAttribute("CD_AVALIA").toString() : null;
			// DT_EXPIRACAO must be in dd-MM-yyyy form.
			Date myDate = DateConverter.stringToDate(
					request.getStringAttribute("DT_EXPIRACAO"), "dd-MM-yyyy");
					
			DisciplinaData disciplina = cseFactory.getDisciplina(Long
					.valueOf(Long.parseLong(cdDiscip)));
			EpocaAvaliacaoData epocaAvaliacao = null;
			String mensagemEpocaAvaliacao = "";
			// The phrase is added only when both CD_AVALIA and CD_GRU_AVA are non-empty, and both
			// must parse as integers.
			if (cdAvalia != null && !"".equals(cdAvalia)) {
				if (cdGruAva != null && !"".equals(cdGruAva)) {
					epocaAvaliacao = cseFactory.getEpocaAvaliacao(
							new Integer(cdGruAva), new Integer(cdAvalia));
					mensagemEpocaAvaliacao = " e "+ ASCIIConstants.ecute +
						"poca de avalia"+ ASCIIConstants.ccedil +""+ ASCIIConstants.atilde +
						"o "
							+ epocaAvaliacao.getCdGruAvaForm();
				}
			}
			String mensagemTurma = "";
			if (cdTurma != null && !"".equals(cdTurma)) {
				mensagemTurma = " com turma " + cdTurma;
			}

			// The turma and epoch phrases go between body part 1 and part 2, turma first; an
			// absent one contributes an empty string.
			message += (mensagemTurma
					+ mensagemEpocaAvaliacao 
					+ NetpaAlertaAproxDtExpiracaoPautaConfiguration
							.getInstance().getMailBodyPart2());

			Date sysDate = new Date();

			// Formatting now as dd-MM-yyyy and parsing it back drops the time of day, so both
			// arguments to getDateDiffInDays are midnight values and the hour the task runs does
			// not affect them.
			String truncDateAsString = DateConverter.dateToString(sysDate,
					"dd-MM-yyyy");

			Date trucDate = DateConverter.stringToDate(truncDateAsString,
					"dd-MM-yyyy");

			Long days = DateUtils.getDateDiffInDays(trucDate, myDate);

			// replaceAll reads the placeholder as a regular expression and the replacement as a
			// pattern in which '$' and '\' are special, so values containing them are not inserted
			// literally.
			message = message.replaceAll("@dias", days.toString());
			message = message.replaceAll("@desc_discip", disciplina
					.getCdDiscipForm());
			message = message.replaceAll("@cd_discip", disciplina.getCdDiscip());
			sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
					.getRegistry().getImplementation(
							ISIGESInstanceInitializer.class))
					.getSIGESInstance(null);
			// The transaction covers the pauta lookup and the template rendering; it is committed
			// only after the text has been rendered.
			sigesInstance.getSession().beginTransaction();

			Long codePauta = request.getLongAttribute("CD_PAUTA");
			Pautas pauta = sigesInstance.getLND().getPautasDAO().findById(
					codePauta);
			// If no pauta matches CD_PAUTA, the call on a null pauta throws and control passes to
			// the catch below.
			String semestre = pauta.getTablePeriodos().getDescPeriodo();

			message = message.replaceAll("@semestre", semestre);

			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("pauta", pauta);
			
			// The @-placeholders are already replaced at this point; the engine then renders the
			// text again, with the pauta available under the key 'pauta' and this class's simple
			// name as the document name.
			DocumentResponseTemplateEngineImpl response = new DocumentResponseTemplateEngineImpl(
					this.getClass().getSimpleName(),
					message,
					params);
			
			message = response.getResultAsString();

			sigesInstance.getSession().getTransaction().commit();
			
			out.addAttribute("body", message);
			out.addAttribute("subject",
					NetpaAlertaAproxDtExpiracaoPautaConfiguration.getInstance()
							.getMailSubject());

		} catch (Exception e) {
			retValue = false;

			// sigesInstance is still null if the failure happened before it was obtained, and the
			// transaction is not active if the failure came before beginTransaction, so rollback
			// runs only when both checks pass.
			if (sigesInstance != null && sigesInstance.getSession().getTransaction().isActive()) {
				sigesInstance.getSession().getTransaction().rollback();
			}

			e.printStackTrace();

			objTrace.doTrace(e.getLocalizedMessage(), 0);

			throw new TaskException("Error in run method.", e);
		}

		return retValue;
	}

}
