/*
 * Serves a student's exam-registration receipt in one of two modes, chosen in init by the
 * request's "print" flag. In print mode init copies the evaluation codes from the request, and run
 * streams a PDF filled from the configured receipt template for the current year, course and
 * student. Otherwise init takes the chosen disciplines and the evaluation group and season from
 * the session. run then lists the matching pending registrations in a Datatable along with student
 * data and fields for a later print request, or redirects to stage 1 when any of that state is
 * missing. init must run before run, since run reads only the fields init fills.
 */
package tasks.sienet;

import controller.exceptions.TaskException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EpocaAvaliacaoData;
import model.cxa.EmolumentoData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;
import model.sie.dao.InscricaoExamesDiscipData;
import model.sie.dao.SIEFactoryHome;

import org.hibernate.Session;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.documents.DocumentResponseReportImpl;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.rules.sie.SIEConfiguration;
import pt.bratevex.utils.reporting.ReportExportFormat;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;
import tasks.sienet.baselogic.DadosInscricaoExamesAluno;
import tasks.sienet.baselogic.DadosInscricoes;
import tasks.sienet.baselogic.SIENetUtil;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;

public class ImpressaoComprovativo extends BaseBusinessLogicInscricoesEpoca {

	/**
	 * Season code; it comes from the request in print mode or from the session otherwise, and is
	 * compared as a string against registration records.
	 */
	private Integer codAvalia;

	private Integer codGruAva;

	private String disciplinasImprimir;

	/**
	 * Disciplines picked for registration, filled from the session only in non-print mode; it
	 * stays null in print mode.
	 */
	private ArrayList<DadosInscricoes> disciplinasInscrever = null;

	private String periodosImprimir;

	private boolean print = false;

	public ImpressaoComprovativo() {
	}

	/**
	 * Build the comprovativo SIE report.
	 * 
	 * @return the report stream
	 */
	public InputStream buildComprovativoSIE() {
		// The report is exported as PDF under the name "ComprovativoSIE"; only year, course and
		// student go to the template as parameters.
		DocumentResponseReportImpl documentResponse = new DocumentResponseReportImpl("ComprovativoSIE", ReportExportFormat.PDF);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		Session session = null;

		try {
			// The SIGES instance is looked up through the IoC registry each call, passing null to
			// the initializer.
			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);

			Map<String, Object> props = new HashMap<String, Object>();
			props.put("cdLectivo", getCdLectivo());
			// A null course or student throws here, and the catch below turns that into a null
			// return.
			props.put("cdCurso", getCdCurso().toString());
			props.put("cdAluno", getCdAluno().toString());

			documentResponse.getReport().setTemplatePath(SIEConfiguration.getInstance().getComprovativoSIETemplate());
			documentResponse.getReport().setParameters(props);

			session = sigesInstance.getSession();
			// Compile, fill and generate all run inside one transaction that is committed only
			// after the whole PDF is written.
			session.beginTransaction();
			documentResponse.getReport().compileReport();
			documentResponse.getReport().fillReportFromConnection(sigesInstance.getSession().connection());
			documentResponse.getReport().generateReport(sigesInstance.getSession().connection(), outputStream);
			session.getTransaction().commit();

			// The full PDF is buffered in memory and handed back as a fresh in-memory stream.
			return new ByteArrayInputStream(outputStream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			// Session is still null if the failure came before it was obtained, so rollback is
			// attempted only once a session exists.
			if(session != null) {
				session.getTransaction().rollback();
			}
			return null;
		}
	}

	/**
	 * Builds rows from final exam registrations for the chosen group and season, taking the fee
	 * text from the current-account item whose origin id is the record's sqAvalia.
	 */
	@Deprecated
	private ArrayList<DadosInscricaoExamesAluno> buildImpressaoInscricoesFinais() throws SQLException {
		ArrayList<DadosInscricaoExamesAluno> dadosImpressao = new ArrayList<DadosInscricaoExamesAluno>();

		ArrayList<InscricaoExamesDiscipData> disciplinasValidadas = SIEFactoryHome.getFactory().getAllInscricaoExameFinais(getCdLectivo(), null, getCdCurso(), getCdAluno(), codGruAva, codAvalia);

		boolean mostrarInscricao = false;

		// An empty selection skips the loop entirely and yields an empty list.
		for (int i = 0; i < disciplinasValidadas.size() && this.disciplinasInscrever.size() > 0; i++) {
			InscricaoExamesDiscipData inscricaoExameFinal = disciplinasValidadas.get(i);
			mostrarInscricao = false;

			// Record codes are strings, so the Integer fields are converted with toString before
			// comparing.
			if (this.getCodGruAva().toString().equals(inscricaoExameFinal.getCdGruAva()) && this.getCodAvalia().toString().equals(inscricaoExameFinal.getCdAvalia())) {

				for (int j = 0; j < this.disciplinasInscrever.size(); j++) {
					if (this.disciplinasInscrever.get(j).cdDuracao.equals(inscricaoExameFinal.getCdDuracao()) && this.disciplinasInscrever.get(j).cdDiscip.equals(new Long(inscricaoExameFinal.getCdDiscip()))) {
						mostrarInscricao = true;
					}
				}

				if (mostrarInscricao) {

					ItemContaCorrenteData itemConta;

					// A missing or empty sqAvalia means no account item is looked up and the fee
					// text stays empty.
					if (inscricaoExameFinal.getSqAvalia() == null || "".equals(inscricaoExameFinal.getSqAvalia()))
						itemConta = null;
					else
						itemConta = CXAFactoryHome.getFactory().getItemByIdOrigem(Long.valueOf(inscricaoExameFinal.getSqAvalia()));

					// Fee text is the item description, two spaces, then the amount text.
					dadosImpressao.add(new DadosInscricaoExamesAluno(inscricaoExameFinal.getCdDiscipFmt(), inscricaoExameFinal.getCdGruAvaFmt(), (itemConta != null ? itemConta.getDescricao() + " "
							+ " " + itemConta.getDescValorMontante() : ""), inscricaoExameFinal.getCdStaEpoFmt()));

				}
			}
		}

		return dadosImpressao;
	}

	/**
	 * Fetches all exam registrations for the year, periods, student and course, and keeps those in
	 * the chosen group and season whose discipline and duration were selected; the fee is looked
	 * up once from the season's fee codes, so every row carries the same fee description.
	 */
	private ArrayList<DadosInscricaoExamesAluno> buildImpressaoInscricoesPendentes(EpocaAvaliacaoData epoca) throws SQLException {
		ArrayList<DadosInscricaoExamesAluno> dadosImpressao = new ArrayList<DadosInscricaoExamesAluno>();

		ArrayList<InscricaoExamesDiscipData> inscricoesExames = SIEFactoryHome.getFactory().getInscricaoExames(getCdLectivo(), getPeriodos(), getCdAluno(), getCdCurso(), null);
		boolean mostrarInscricao = false;

		EmolumentoData emolumento = SIENetUtil.getEmolumento(getCdLectivo(), getCdCurso(), getCdAluno(), epoca.getCdEmolumento(), epoca.getCdEmolEst());

		for (int i = 0; i < inscricoesExames.size() && this.disciplinasInscrever.size() > 0; i++) {
			InscricaoExamesDiscipData inscricao = inscricoesExames.get(i);
			mostrarInscricao = false;

			if (inscricao.getCdGruAva().equals(this.getCodGruAva().toString()) && inscricao.getCdAvalia().equals(this.getCodAvalia().toString())) {
				for (int j = 0; j < this.disciplinasInscrever.size(); j++) {
					// Example: a selection with cdDiscip 101L and cdDuracao "S1" matches a record
					// whose getCdDiscip() is "101" and duration is "S1", since the record's string
					// is turned into a Long first.
					if (this.disciplinasInscrever.get(j).cdDuracao.equals(inscricao.getCdDuracao()) && this.disciplinasInscrever.get(j).cdDiscip.equals(new Long(inscricao.getCdDiscip()))) {
						mostrarInscricao = true;
					}
				}

				if (mostrarInscricao) {
					dadosImpressao.add(new DadosInscricaoExamesAluno(inscricao.getCdDiscipFmt(), inscricao.getCdGruAvaFmt(), (emolumento != null ? emolumento.getDescricao() : ""), inscricao
							.getDsStaInscExame()));
				}
			}
		}

		return dadosImpressao;
	}

	private Integer getCodAvalia() {
		return this.codAvalia;
	}

	private void setCodAvalia(Integer codAvalia) {
		this.codAvalia = codAvalia;
	}

	private Integer getCodGruAva() {
		return this.codGruAva;
	}

	private void setCodGruAva(Integer codGruAva) {
		this.codGruAva = codGruAva;
	}

	public String getDisciplinasImprimir() {
		return disciplinasImprimir;
	}

	public void setDisciplinasImprimir(String disciplinasImprimir) {
		this.disciplinasImprimir = disciplinasImprimir;
	}

	private ArrayList<DadosInscricoes> getDisciplinasInscrever() {
		return disciplinasInscrever;
	}

	private void setDisciplinasInscrever(ArrayList<DadosInscricoes> disciplinasInscrever) {
		this.disciplinasInscrever = disciplinasInscrever;
	}

	public String getPeriodosImprimir() {
		return periodosImprimir;
	}

	public void setPeriodosImprimir(String periodosImprimir) {
		this.periodosImprimir = periodosImprimir;
	}

	public boolean init() {
		this.setPrint(getContext().getDIFRequest().getBooleanAttribute("print"));

		// The request attribute names read here are the same ones prepararDadosImprimir puts into
		// the response.
		if (this.print) {
			setPeriodosImprimir(getContext().getDIFRequest().getStringAttribute("periodosImprimir"));
			setDisciplinasImprimir(getContext().getDIFRequest().getStringAttribute("disciplinasImprimir"));
			setCodAvalia(getContext().getDIFRequest().getIntegerAttribute("codAvalia"));
			setCodGruAva(getContext().getDIFRequest().getIntegerAttribute("codGruAva"));
		} else {
			DIFSession objSession = this.getContext().getDIFSession();
			try {
				// The list is removed from the session after reading, so a repeated request
				// without a new selection finds null and run redirects. A failed cast or lookup
				// also leaves it null.
				setDisciplinasInscrever((ArrayList<DadosInscricoes>) objSession.getValue(SigesNetSessionKeys.DISCIP_INS_EXAM));
				objSession.removeValue(SigesNetSessionKeys.DISCIP_INS_EXAM);
			} catch (Exception e) {
				e.printStackTrace();
				setDisciplinasInscrever(null);
			}
			try {
				// A failure on either code clears both, so run sees the pair as missing together.
				setCodGruAva((Integer) objSession.getValue(SigesNetSessionKeys.CD_GRU_AVA));
				setCodAvalia((Integer) objSession.getValue(SigesNetSessionKeys.CD_AVALIA));
			} catch (Exception e) {
				e.printStackTrace();
				setCodGruAva(null);
				setCodAvalia(null);
			}
		}
		return super.baseInit();
	}

	public boolean isPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	/**
	 * Puts the ids and the print fields into the response; run calls it only with a non-empty
	 * selection, so podeImprimirComprovativo is "S" on that path.
	 */
	private void prepararDadosImprimir() {
		this.getContext().putResponse("cd_aluno", this.getCdAluno().toString());
		this.getContext().putResponse("cd_curso", this.getCdCurso().toString());
		this.getContext().putResponse("codGruAva", this.getCodGruAva().toString());
		this.getContext().putResponse("codAvalia", this.getCodAvalia().toString());

		String disciplinasInscrever = "";
		String periodos = "";

		this.getContext().putResponse("podeImprimirComprovativo", (this.disciplinasInscrever.size() != 0 ? "S" : "N"));

		// Both lists keep the same order with a trailing comma, so the i-th entries pair up:
		// disciplines 101 and 205 with durations S1 and A give "101," + "205," and "S1," + "A,".
		for (DadosInscricoes dadosInscricoes : this.disciplinasInscrever) {
			disciplinasInscrever += dadosInscricoes.cdDiscip + ",";
			periodos += dadosInscricoes.cdDuracao + ",";
		}

		this.getContext().putResponse("periodosImprimir", periodos);
		this.getContext().putResponse("disciplinasImprimir", disciplinasInscrever);
	}

	public boolean run() {
		if (this.print) {
			// A failed build yields null, and that null is still put into the response.
			InputStream in = buildComprovativoSIE();
			this.getContext().putResponse(in);
			return true;
		}
		// The selection must be non-empty and both codes present; otherwise control goes to the
		// redirect branch.
		if (this.getDisciplinasInscrever() != null && this.getDisciplinasInscrever().size() > 0 && this.getCodGruAva() != null && this.getCodAvalia() != null) {
			try {
				this.prepararDadosImprimir();

				ArrayList<DadosInscricaoExamesAluno> dadosImpressao = new ArrayList<DadosInscricaoExamesAluno>();

				EpocaAvaliacaoData epoca = CSEFactoryHome.getFactory().getEpocaAvaliacao(codGruAva, codAvalia);

				Date date = new Date();
				// The registration date is today's date, built from day, month and year joined by
				// hyphens.
				this.getContext().putResponse("dtInscricao", DateConverter.getDay(date) + "-" + DateConverter.getMonth(date) + "-" + DateConverter.getYear(date));

				dadosImpressao = buildImpressaoInscricoesPendentes(epoca);

				Datatable datatableEpocas = new Datatable();
				datatableEpocas.addHeader("discip", "DISCIPLINA", false);
				datatableEpocas.addHeader("epoca", "EPOCA", false);
				// When the season has a single fee per academic year ("S"), the per-row fee column
				// is left out and the fee is shown once as a note instead.
				if (!"S".equals(epoca.getEmolumentoUnicoAnoLectivo())) {
					datatableEpocas.addHeader("emolumento", "EMOL", false);
				}
				datatableEpocas.addHeader("status", "STATUS", false);

				String dsEmolumento = null;
				for (int i = 0; i < dadosImpressao.size(); i++) {
					datatableEpocas.startRow("");
					datatableEpocas.addColumn("discip", false, dadosImpressao.get(i).getDsDisciplina(), null);
					datatableEpocas.addColumn("epoca", false, dadosImpressao.get(i).getDsAvaliacao(), null);
					// Only the first row's fee is kept, which equals every row's since the pending
					// builder uses one fee description; with no rows it stays null.
					if (dsEmolumento == null) {
						dsEmolumento = dadosImpressao.get(i).getDsEmolumento();
					}
					if (!"S".equals(epoca.getEmolumentoUnicoAnoLectivo())) {
						datatableEpocas.addColumn("emolumento", false, dadosImpressao.get(i).getDsEmolumento(), null);
					}
					datatableEpocas.addColumn("status", false, dadosImpressao.get(i).getDsStatus(), null);
				}

				// The validation note is added only when the season's web-validation flag is "S".
				if (epoca.getCdValidacaoWeb().equals("S")) {
					datatableEpocas.addNote("", "${VALIDACAO}", true);
				}

				if (epoca.getCdEmolumento() != null && "S".equals(epoca.getEmolumentoUnicoAnoLectivo())) {
					datatableEpocas.addNote("", "${PRECARIO} " + dsEmolumento, true);
				}

				// All rows go on one page.
				datatableEpocas.setTotalPages(1);

				this.getContext().putResponse("InscricoesExames", datatableEpocas);

			} catch (SQLException e) {
				e.printStackTrace();
				throw new TaskException(e.getMessage());
			}

			try {
				// Student and course details for the receipt header come from a separate lookup,
				// whose failure also becomes a TaskException.
				AlunoData alunoData = CSEFactoryHome.getFactory().getAluno(getCdCurso(), getCdAluno());

				this.getContext().putResponse("cdAluno", alunoData.getCdAluno());
				this.getContext().putResponse("nmAluno", alunoData.getNmAlunoInt());
				this.getContext().putResponse("cdCurso", alunoData.getCdCurso());
				this.getContext().putResponse("dsCurso", alunoData.getDsCurso());
			} catch (SQLException e) {
				throw new TaskException(e.getMessage());
			}

			this.getContext().putResponse("mostraAvisoSucesso", "S");

			return super.baseRun();
		} else {
			DIFRequest request = this.getContext().getDIFRequest();
			DIFRedirection redirect = request.getDefaultRedirector();
			// Returns to stage 1 of the default redirector and reports success so the redirection
			// takes effect.
			redirect.setStage((short) 1);
			request.setRedirection(redirect);
			return true;
		}
	}

	@Override
	public void validator() throws TaskException {
		super.baseValidator();
	}
}
