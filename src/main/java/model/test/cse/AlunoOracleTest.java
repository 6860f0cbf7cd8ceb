/*
 * Calls the AlunoOracleHome data access methods, one method per test, against whatever database
 * the home connects to. Each test fetches the singleton with getHome and makes a call with fixed
 * arguments. No test checks a result, so a test passes whenever its calls return without throwing.
 * setUp fills the course code, student code and a shared timestamp, then delegates to the parent's
 * setUp. The update tests first load a student record, through the home or through the
 * CSEFactoryHome factory, and then write it back, so running them changes stored data.
 */
package model.test.cse;

import java.io.File;
import java.io.FileInputStream;
import java.sql.SQLException;
import java.sql.Timestamp;

import model.cse.dao.AlunoData;
import model.cse.dao.AlunoOracleHome;
import model.cse.dao.CSEFactoryHome;
import model.test.AbstractTest;

import util.dateutils.DateConverter;

public class AlunoOracleTest extends AbstractTest {

	/**
	 * Only testFindDadosPessoais uses these two codes; they are assigned in setUp rather than
	 * here.
	 */
	private Long codeAluno = null;
	private Integer codeCurso = null;

	/**
	 * Passed as both timestamp arguments in the two pedidos-revisao tests.
	 */
	private Timestamp dummyTimeStamp = null;

	@Override
	protected void setUp() throws Exception {
		// All three fields are assigned before the parent's setUp is called.
		codeCurso = 45;

		codeAluno = 9600366L;

		dummyTimeStamp = DateConverter.stringToTimestamp("2-2-2002", "dd-MM-yyyy");

		super.setUp();
	}

	public void testCheckUser() throws SQLException {
		AlunoOracleHome.getHome().checkUser(1, 1L, "pass");

	}

	/**
	 * Uses the three-argument countAlunos overload; testcountAlunos covers the seven-argument one.
	 */
	public void testCountAlunos() throws SQLException {
		AlunoOracleHome.getHome().countAlunos(Integer.valueOf(1), Long.valueOf(1L), "");

	}

	public void testCountAlunosComExames() throws SQLException {
		// The last eight arguments are null; the test passes as long as the call accepts them
		// without throwing.
		AlunoOracleHome.getHome().countAlunosComExames("200809", "A", 1, 1, 1, 1, 1, "", null, null,
				null, null, null, null, null, null);
	}

	public void testCountAlunosPedidosRevisao() throws SQLException {
		AlunoOracleHome.getHome().countAlunosPedidosRevisao(dummyTimeStamp, dummyTimeStamp, 1, true);
	}

	public void testCountSearchDadosPessoais() throws SQLException {
		AlunoOracleHome.getHome().countSearchDadosPessoais(1, 1L, "");
	}

	public void testFindAllAlunosPedidosRevisao() throws SQLException {
		AlunoOracleHome.getHome().findAllAlunosPedidosRevisao(dummyTimeStamp, dummyTimeStamp, 1, true, null);
	}

	public void testFindAluno() throws SQLException {
		AlunoOracleHome.getHome().findAluno(1, 1L);
	}

	public void testFindAlunoWithDistrConcFreg() throws SQLException {
		AlunoOracleHome.getHome().findAlunoWithDistrConcFreg(1, 1L);
	}

	public void testFindAlunos() throws SQLException {
		// Uses the four-argument findAlunos overload; testfindAlunos covers the eight-argument
		// one.
		AlunoOracleHome.getHome().findAlunos(Integer.valueOf(1), Long.valueOf(1L), "", null);
	}

	public void testFindAlunosComExames() throws SQLException {
		AlunoOracleHome.getHome().findAlunosComExames("200809", "A", 1, 1, 1, 1, 1, "", null, null,
				null, null, null, null, null, null, null);
	}

	public void testFindCodFreguesia() throws SQLException {
		AlunoOracleHome.getHome().findCodFreguesia(1, 1L, null);
	}

	public void testFindCodFreguesiaIng() throws SQLException {
		AlunoOracleHome.getHome().findCodFreguesiaIng(1, 1L, null);
	}

	public void testFindCodNatFreguesia() throws SQLException {
		AlunoOracleHome.getHome().findCodNatFreguesia(1, 1L, null);
	}

	public void testFindContactos() throws SQLException {
		AlunoOracleHome.getHome().findContactos(1, 1L);
	}

	public void testFindDadosCurriculares() throws SQLException {
		AlunoOracleHome.getHome().findDadosCurriculares(1, 1L);
	}

	public void testFindDadosPessoais() throws SQLException {
		// The only test that reads the fields set in setUp.
		AlunoOracleHome.getHome().findDadosPessoais(codeCurso, codeAluno);

	}

	public void testFindDadosPessoaisByNrBI() throws SQLException {

		AlunoOracleHome.getHome().findDadosPessoaisByNrBI("0");

	}

	public void testFindFotografia() throws SQLException {
		// Uses the same course and student codes as testupdateFotografia.
		AlunoOracleHome.getHome().findFotografia(122, 12122L, true);
	}

	public void testFindInformacoes() throws SQLException {
		AlunoOracleHome.getHome().findInformacoes(1, 1L);
	}

	public void testFindInformacoesSituacao() throws SQLException {
		AlunoOracleHome.getHome().findInformacoesSituacao(1, 1L);
	}

	public void testFindSituacaoAluno() throws SQLException {
		AlunoOracleHome.getHome().findSituacaoAluno(1, 1L);
	}

	public void testGetMediaFinal() throws SQLException {
		AlunoOracleHome.getHome().getMediaFinal(1, 1, 1L);
	}

	public void testHasPendingFotografia() throws SQLException {
		AlunoOracleHome.getHome().hasPendingFotografia(1, 1L);
	}

	public void testSearchDadosPessoais() throws SQLException {
		AlunoOracleHome.getHome().searchDadosPessoais(1, 1L, "", null);
	}

	/**
	 * Seven-argument countAlunos overload; its name differs from testCountAlunos only in letter
	 * case.
	 */
	public void testcountAlunos() throws SQLException {
		AlunoOracleHome.getHome().countAlunos(Integer.valueOf(1), "200809", "A", Integer.valueOf(1), Integer.valueOf(1),
				"Teste", Integer.valueOf(1));
	}

	public void testdeleteFotografiaPendente() throws SQLException {
		AlunoOracleHome.getHome().deleteFotografiaPendente(1, 1L);
	}

	public void testfindAllTruncatedMoradas() throws SQLException {
		AlunoOracleHome.getHome().findAllTruncatedMoradas();
	}

	public void testfindAlunoByConta() throws SQLException {
		AlunoOracleHome.getHome().findAlunoByConta(111);
	}

	public void testfindAlunoByUsername() throws SQLException {
		AlunoOracleHome.getHome().findAlunoByUsername("user", "password");
	}

	public void testfindAlunos() throws SQLException {
		AlunoOracleHome.getHome()
				.findAlunos(Integer.valueOf(1), "200809", "A", Integer.valueOf(1), Integer.valueOf(1), "teste",
						Integer.valueOf(1), null);
	}

	public void testfindByDisciplinaturma() throws SQLException {
		AlunoOracleHome.getHome().findByDisciplinaturma("200809", "A", 1L, "TA");
	}

	public void testfindByTurmaUnica() throws SQLException {
		AlunoOracleHome.getHome().findByTurmaUnica("200809", "A", "T", "TAB", "1");
	}

	public void testfindDadosPessoaisIdIdentificacao() throws SQLException {
		AlunoOracleHome.getHome().findDadosPessoaisIdIdentificacao(1L);
	}

	public void testfindPaisFiscalAluno() throws SQLException {
		AlunoOracleHome.getHome().findPaisFiscalAluno(1, 1L);
	}

	public void testfindTruncatedMoradaByAluno() throws SQLException {
		AlunoOracleHome.getHome().findTruncatedMoradaByAluno(1L, 1);
	}

	public void testgetAlunosByMail() throws SQLException {
		AlunoOracleHome.getHome().getAlunosByMail("dd@dd.dd");
	}

	public void testupdateAllAlunoData() throws SQLException {
		// If findAluno returns null, the first getter below throws NullPointerException and the
		// test fails.
		AlunoData aluno = AlunoOracleHome.getHome().findAluno(1, 1L);

		// Each null field gets a placeholder value so the update receives a filled record; fields
		// that already hold data keep their values.
		if (aluno.getDsMorada() == null) {
			aluno.setDsMorada("Morada de Teste");
		}

		if (aluno.getDsEmail() == null) {
			aluno.setDsEmail("teste@teste.pt");
		}

		if (aluno.getNrTelefone() == null) {
			aluno.setNrTelefone("123456789");
		}

		if (aluno.getNrTelemovel() == null) {
			aluno.setNrTelemovel("123456789");
		}

		if (aluno.getDsMoradaFr() == null) {
			aluno.setDsMoradaFr("Morada de Teste Ferias");
		}

		if (aluno.getNrTelFer() == null) {
			aluno.setNrTelFer("123456789");
		}

		if (aluno.getCdPostal() == null) {
			aluno.setCdPostal("1000");
		}

		if (aluno.getCdPostFr() == null) {
			aluno.setCdPostFr("1000");
		}

		if (aluno.getCdSubPos() == null) {
			aluno.setCdSubPos("000");
		}

		if (aluno.getCdSubPosFr() == null) {
			aluno.setCdSubPosFr("000");
		}

		if (aluno.getCdNaciona() == null) {
			aluno.setCdNaciona("710");
		}

		if (aluno.getCdNatural() == null) {
			aluno.setCdNatural("470100");
		}

		if (aluno.getCdCivil() == null) {
			aluno.setCdCivil("2");
		}

		if (aluno.getDtNascimento() == null) {
			aluno.setDtNascimento("2/2/1960");
		}

		if (aluno.getCdSexo() == null) {
			aluno.setCdSexo("M");
		}

		if (aluno.getNrBi() == null) {
			aluno.setNrBi("12121212");
		}

		if (aluno.getDtEmissaoBi() == null) {
			aluno.setDtEmissaoBi("2/2/1960");
		}

		if (aluno.getDtValidadeBi() == null) {
			aluno.setDtValidadeBi("2/2/1960");
		}

		if (aluno.getDtValVacinas() == null) {
			aluno.setDtValVacinas("2/2/1960");
		}

		if (aluno.getCdArqBi() == null) {
			aluno.setCdArqBi("1");
		}

		if (aluno.getNrContrib() == null) {
			aluno.setNrContrib("11111111");
		}

		if (aluno.getCdBfiscal() == null) {
			aluno.setCdBfiscal("1234567");
		}

		if (aluno.getNrSegurancaSocial() == null) {
			aluno.setNrSegurancaSocial("1232323232");
		}

		if (aluno.getNmPai() == null) {
			aluno.setNmPai("Nome do Pai teste");
		}

		if (aluno.getNmMae() == null) {
			aluno.setNmMae("Nome da Mae Teste");
		}

		// The two freguesia codes are overwritten every time, unlike the fields checked around
		// them.
		aluno.setFreguesia1("480103");
		aluno.setFreguesia2("110603");

		if (aluno.getCdHabilitMae() == null) {
			aluno.setCdHabilitMae("3");
		}

		if (aluno.getCdHabilitPai() == null) {
			aluno.setCdHabilitPai("2");
		}

		if (aluno.getCdProfisMae() == null) {
			aluno.setCdProfisMae("112030");
		}

		if (aluno.getCdProfisPai() == null) {
			aluno.setCdProfisPai("112010");
		}

		if (aluno.getCdProfissao() == null) {
			aluno.setCdProfissao("112025");
		}

		if (aluno.getCdTipoDef() == null) {
			aluno.setCdTipoDef("3");
		}

		if (aluno.getCdApoioDef() == null) {
			aluno.setCdApoioDef("1");
		}

		if (aluno.getCdProveni() == null) {
			aluno.setCdProveni("1");
		}

		if (aluno.getCdAutoriz() == null) {
			aluno.setCdAutoriz("1");
		}

		if (aluno.getCdPaisMorada() == null) {
			aluno.setCdPaisMorada("4");
		}

		if (aluno.getCdPaisMorFer() == null) {
			aluno.setCdPaisFiscal("4");
		}

		if (aluno.getCdInstTrans() == null) {
			aluno.setCdInstTrans("2");
		}

		if (aluno.getNrCadEnsSup() == null) {
			aluno.setNrCadEnsSup("1");
		}

		if (aluno.getCdSitProfAlun() == null) {
			aluno.setCdSitProfAlun("1");
		}

		if (aluno.getCdSitProfPai() == null) {
			aluno.setCdSitProfAlun("1");
		}

		if (aluno.getCdSitProfMae() == null) {
			aluno.setCdSitProfAlun("1");
		}

		if (aluno.getNrRetSecundario() == null) {
			aluno.setNrRetSecundario("1");
		}

		if (aluno.getCdEnsinoSec() == null) {
			aluno.setCdEnsinoSec("1");
		}

		if (aluno.getCdPaisProveni() == null) {
			aluno.setCdPaisProveni("1");
		}

		if (aluno.getCdDeslocado() == null) {
			aluno.setCdDeslocado("S");
		}

		if (aluno.getCdDurCurso() == null) {
			aluno.setCdDurCurso("A");
		}

		if (aluno.getCdCursoProv() == null) {
			aluno.setCdCursoProv("1");
		}

		if (aluno.getCdHabilitAlu() == null) {
			aluno.setCdHabilitAlu("1");
		}

		// Here an empty string also counts as missing, not only null.
		if (aluno.getCdSituacao() == null || "".equals(aluno.getCdSituacao())) {
			aluno.setCdSituacao("1");
		}

		if (aluno.getCdGrupoProfAlu() == null || "".equals(aluno.getCdGrupoProfAlu())) {
			aluno.setCdGrupoProfAlu("2");
		}

		if (aluno.getCdGrupoProfPai() == null || "".equals(aluno.getCdGrupoProfPai())) {
			aluno.setCdGrupoProfPai("1");
		}

		if (aluno.getCdGrupoProfMae() == null || "".equals(aluno.getCdGrupoProfMae())) {
			aluno.setCdGrupoProfPai("1");
		}

		if (aluno.getCdInstHabilAnt() == null) {
			aluno.setCdInstHabilAnt("8");
		}

		if (aluno.getCdCurHabilAnt() == null) {
			aluno.setCdCurHabilAnt("1");
		}

		if (aluno.getEstatoDados() == null) {
			aluno.setEstatoDados("1");
		}

		// Sends the completed record to updateAllAlunoData, so the placeholders filled above are
		// written for the record read at the start.
		AlunoOracleHome.getHome().updateAllAlunoData(aluno);

	}

	public void testupdateContactos() throws SQLException {

		// Loads the record and writes it back unchanged, so a pass shows only that the update
		// runs.
		AlunoData aluno = AlunoOracleHome.getHome().findAluno(1, 1L);

		AlunoOracleHome.getHome().updateContactos(aluno);
	}

	public void testupdateFotografia() throws SQLException {

		try {
			// Reads a fixed local file path. Any exception, including a missing file, is caught
			// and printed, so this test passes even when no photo is written.
			FileInputStream file = new FileInputStream(new File("c:/tux.jpg"));
			AlunoOracleHome.getHome().updateFotografia(122, 12122L, file, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testupdateFotografiaState() throws SQLException {
	}

	public void testupdateFotografiaState1() throws SQLException {

		// Both arguments are fixed text codes, and no record is read first.
		AlunoOracleHome.getHome().updateFotografiaState("12323", "P");
	}

	public void testupdateFotografiaWithnrBIfotografiapending() throws SQLException {
	}

	public void testupdateInformacoes() throws SQLException {
		// Loads the record through the CSEFactoryHome factory instead of AlunoOracleHome, then
		// writes it back unchanged.
		AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(1), Long.valueOf(1L));
		AlunoOracleHome.getHome().updateInformacoes(aluno);
	}

	public void testupdatePaisFiscal() throws SQLException {
		AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(1), Long.valueOf(1L));

		// The course and student codes come from the loaded record and are wrapped in Integer and
		// Long objects before the call.
		AlunoOracleHome.getHome().updatePaisFiscal(new Integer(aluno.getCdCurso()), new Long(aluno.getCdAluno()),
				aluno.getCdPaisFiscal());
	}

	public void testupdateSituacaoAluno() throws SQLException {
		AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(1), Long.valueOf(1L));

		AlunoOracleHome.getHome().updateSituacaoAluno(aluno);
	}

	public void testupdateUsernamePass() throws SQLException {
		AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(1), Long.valueOf(1L));

		// Writes the loaded username and password back unchanged.
		AlunoOracleHome.getHome().updateUsernamePass(new Integer(aluno.getCdCurso()), new Long(aluno.getCdAluno()),
				aluno.getUsernameNetPa(), aluno.getDsPassword());
	}

}
