package pt.bratevex.siges.model.data.sia_optico;

import pt.bratevex.dif.model.dataset.DataEntity;

/** Stand-in for the maker's entity of SIA_OPTICO.T_DOC_INSCRICAO (a document asked for at enrolment). */
public class DocInscricao extends DataEntity {
}
