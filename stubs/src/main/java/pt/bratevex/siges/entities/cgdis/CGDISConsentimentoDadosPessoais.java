package pt.bratevex.siges.entities.cgdis;

/** Stand-in for the maker's stage of the CGD personal-data consent; only its name is used (stage CGDISConsentimentoDadosPessoais). */
public class CGDISConsentimentoDadosPessoais {
}
