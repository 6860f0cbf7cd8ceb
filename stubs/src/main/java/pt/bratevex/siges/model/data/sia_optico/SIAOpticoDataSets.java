package pt.bratevex.siges.model.data.sia_optico;

import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.DataSet;

/** Stand-in for the maker's SIA_OPTICO data sets, on the SIGES session. */
public class SIAOpticoDataSets {

	private final Session session;

	public SIAOpticoDataSets(Session session) {
		this.session = session;
	}

	public DataSet<MatriculasSiaOpt> getMatriculasSiaOptDataSet() {
		return new DataSet<MatriculasSiaOpt>(session, MatriculasSiaOpt.class, "sia_optico.t_matriculas",
				"sia_optico.t_matriculas t", 2, "id.codeLectivo", "t.cd_lectivo", "id.numberMatricula",
				"t.nr_matricula", "codeEstado", "t.cd_estado");
	}

	public DataSet<CfgParCiclo> getCfgParCicloDataSet() {
		return new DataSet<CfgParCiclo>(session, CfgParCiclo.class, "sia_optico.t_cfg_par_ciclo",
				"sia_optico.t_cfg_par_ciclo t", 1, "ciclo", "t.ciclo", "recolhaBolsa", "t.recolha_bolsa");
	}

	public DataSet<DocInscricao> getDocInscricaoDataSet() {
		return new DataSet<DocInscricao>(session, DocInscricao.class, "sia_optico.t_doc_inscricao",
				"sia_optico.t_doc_inscricao t", 2, "id.codeLectivo", "t.cd_lectivo", "id.codeDocumento",
				"t.cd_documento", "cursos", "t.cursos");
	}

	public DataSet<DocumentosMat> getDocumentosMatDataSet() {
		return new DataSet<DocumentosMat>(session, DocumentosMat.class, "sia_optico.t_documentos_mat",
				"sia_optico.t_documentos_mat t join sia_optico.t_doc_inscricao d on d.cd_lectivo = t.cd_lectivo"
						+ " and d.cd_documento = t.cd_documento",
				3, "id.codeLectivo", "t.cd_lectivo", "id.numberMatricula", "t.nr_matricula", "id.idDocumento",
				"t.id_documento", "idDoc", "t.id_doc", "docInscricao.obrigaMatric", "d.obriga_matric",
				"docInscricao.obrigaReinsc", "d.obriga_reinsc", "docInscricao.obrigaInscri", "d.obriga_inscri");
	}

	public DataSet<CfgTurAutoriz> getCfgTurAutorizDataSet() {
		return new DataSet<CfgTurAutoriz>(session, CfgTurAutoriz.class, "sia_optico.t_cfg_tur_autoriz",
				"sia_optico.t_cfg_tur_autoriz t", 1, "codeTurma", "t.cd_turma");
	}
}
