/*
 * Handles a request to drop one exam enrollment. init reads the discipline, period, evaluation
 * group, evaluation, enrollment date and action from the request, and validator rejects missing
 * fields. run either removes the enrollment or rewrites it with status "3", depending on accao,
 * then sends the request to stage 1 of the default redirector. The student, course and year codes
 * come from the base class through baseInit.
 */
package tasks.sienet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.sie.dao.InscricaoExamesDiscipData;
import model.sie.dao.SIEFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;

import util.dateutils.DateConverter;

public class EliminarInscricoes extends BaseBusinessLogicInscricoesEpoca {

	private String				accao;

	private Integer				cdAvalia;

	private Integer				cdDiscip;

	private String				cdDuracao;

	private String				cdDurInsc;

	private Integer				cdGruAva;

	private String				cdLectivoIns;

	private String				configId;

	private Date				dtInscricao;
	
	private String				turmaInscricaoExame;

	public String getAccao() {
		return accao;
	}

	public void setAccao(String accao) {
		this.accao = accao;
	}

	private Integer getCdAvalia() {
		return cdAvalia;
	}

	private void setCdAvalia(Integer cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	private Integer getCdDiscip() {
		return cdDiscip;
	}

	private void setCdDiscip(Integer cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	private String getCdDuracao() {
		return cdDuracao;
	}

	private void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	private Integer getCdGruAva() {
		return cdGruAva;
	}

	private void setCdGruAva(Integer cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	public String getCdLectivoIns() {
		return cdLectivoIns;
	}

	public void setCdLectivoIns(String cdLectivoIns) {
		this.cdLectivoIns = cdLectivoIns;
	}

	private Date getDtInscricao() {
		return dtInscricao;
	}

	/**
	 * Parses the text as dd-MM-yyyy; any exception while parsing leaves the date null, which
	 * validator then rejects.
	 */
	private void setDtInscricao(String dtInscricao) {
		try {
			this.dtInscricao = DateConverter.stringToDate(dtInscricao, "dd-MM-yyyy");
		}
		catch (Exception e) {
			this.dtInscricao = null;
		}
	}

	/**
	 * turmaInscricaoExame, configId and cdDurInsc are optional and default to null; they are only
	 * used on the "anular" path.
	 */
	public boolean init() {

		DIFRequest request = getContext().getDIFRequest();

		setCdDuracao(request.getStringAttribute("cdDuracao"));
		setCdDiscip(request.getIntegerAttribute("cdDiscip"));
		setCdGruAva(request.getIntegerAttribute("cdGruAva"));
		setCdAvalia(request.getIntegerAttribute("cdAvalia"));
		setDtInscricao(request.getStringAttribute("dtInscricao"));
		setCdLectivoIns(request.getStringAttribute("cdLectivoIns"));
		
		turmaInscricaoExame = request.getStringAttribute("turmaInscricaoExame", null);
		configId = request.getStringAttribute("configId", null);
		
		cdDurInsc = request.getStringAttribute("cdDurInsc", null);

		setAccao(request.getStringAttribute("accao"));

		return super.baseInit();
	}

	public boolean run() {

		// "remover" removes the enrollment matching all eight keys, including the parsed
		// enrollment date.
		if ("remover".equals(getAccao())) {
			try {
				SIEFactoryHome.getFactory().deleteInscricaoExames(getCdLectivo(), getCdAluno(), getCdCurso(), getCdGruAva(), getCdAvalia(), getCdDiscip(), getCdDuracao(), getDtInscricao());

			} catch (SQLException e) {
				throw new TaskException(e.getMessage(), e.getCause());
			}
		} else if ("anular".equals(getAccao())) {

			ArrayList<InscricaoExamesDiscipData> dadosInscricaoModificar = null;
			InscricaoExamesDiscipData inscricaoData = null;
			try {
				dadosInscricaoModificar = new ArrayList<InscricaoExamesDiscipData>();

				// Builds a single-row update that copies the keys and sets status "3" with an
				// empty justification and an empty refusing-officer field.
				inscricaoData = new InscricaoExamesDiscipData();
				inscricaoData.setCdLectivo(getCdLectivo());
				inscricaoData.setCdDuracao(getCdDuracao());
				inscricaoData.setCdCurso(String.valueOf(getCdCurso()));
				inscricaoData.setCdAluno(String.valueOf(getCdAluno()));
				inscricaoData.setCdDiscip(getCdDiscip() + "");
				inscricaoData.setCdGruAva(getCdGruAva() + "");
				inscricaoData.setCdAvalia(getCdAvalia() + "");
				inscricaoData.setCdLectInsc(getCdLectivoIns());
				inscricaoData.setCdStaInscExame("3");
				inscricaoData.setJustificacao("");
				inscricaoData.setFuncRecusou("");
				
				inscricaoData.setTurmaInscricaoExame(turmaInscricaoExame);
				inscricaoData.setConfigId(configId);
				
				inscricaoData.setCdDurInsc(cdDurInsc);
				
				dadosInscricaoModificar.add(inscricaoData);
				
				String[] result = SIEFactoryHome.getFactory().actualizaInscricaoExames(dadosInscricaoModificar, getCdLectivo(), getCdCurso(), getCdAluno());
				// A first result element containing "ERRO" aborts the action. Because this throw
				// sits inside the try, the catch below rewraps it with the same message.
				if (result!=null && result.length!=0 && result[0].contains("ERRO")) {
					throw new TaskException(result[0]);
				}

			} catch (Exception e) {
				throw new TaskException(e.getMessage(), e.getCause());
			}
		}

		// Reached for any accao value, including unrecognized ones, for which nothing was changed.
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection redirect = request.getDefaultRedirector();

		redirect.setStage((short) 1);
		request.setRedirection(redirect);

		return true;
	}

	/**
	 * Checks the fields in order and reports only the first missing one; an empty cdDuracao counts
	 * as missing. baseValidator runs only after all of these checks pass.
	 */
	@Override
	public void validator() throws TaskException {

		if (getCdDuracao() == null || getCdDuracao().equals("")) {
			throw new TaskException("N&atilde;o foi indica o periodo!");
		} else if (getCdDiscip() == null) {
			throw new TaskException("N&atilde;o foi indica a Disciplina!");
		} else if (getCdGruAva() == null) {
			throw new TaskException("N&atilde;o foi indica a \u00ef\u00bf\u00bdpoca de Avalia&ccedil;&atilde;o!");
		} else if (getCdAvalia() == null) {
			throw new TaskException("N&atilde;o foi indica o Momento de Avalia&ccediL&atilde;o!");
		} else if (getDtInscricao() == null) {
			throw new TaskException("N&atilde;o foi indica a Data de Inscri&ccedil;&atilde;o!");
		}

		super.baseValidator();
	}
}
