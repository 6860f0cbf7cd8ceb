package pt.bratevex.siges.model.data.sia_optico;

import pt.bratevex.dif.model.dataset.DataEntity;

/** Stand-in for the maker's entity of SIA_OPTICO.T_DOCUMENTOS_MAT (a document of a matricula). */
public class DocumentosMat extends DataEntity {
}
