/*
 * Holds one subject enrolment entry for a session, filled from an InscricaoData record by the
 * second constructor. That constructor turns blank numeric code strings into null and marks the
 * entry INREPOSITORY. The static obtainKey builds a dot-joined text key from the term, duration,
 * subject, parent-subject, course, plan, branch and group codes, and the instance obtainKey
 * applies it to this entry's current fields. The DatabaseAction field holds the entry's pending
 * state, and UserAction maps actions to one-letter codes. Ordering for Collections.sort comes from
 * ComparableInscricaoObject, which SessionTurma also extends.
 */
package tasks.sianet.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.sia.dao.InscricaoData;

import tasks.sianet.baselogic.ComparableInscricaoObject;

public class SessionInscricao extends ComparableInscricaoObject{

	/**
	 * Each constant overrides toString to give a one-letter code (I, A, E or C), so string
	 * concatenation or String.valueOf yields that letter instead of the constant name, while
	 * name() still returns the full constant name.
	 */
	public enum UserAction {
		INSERIR{
			public String toString() {
				return "I";
			};
		},
	    ANULAR{
	    	public String toString() {
	    		return "A";
	    	};
	    },
	    ELIMINAR{
	    	public String toString() {
	    		return "E";
	    	};
	    },
	    CANCELAR{
	    	public String toString() {
	    		return "C";
	    	};
	    }
	}
	
	/**
	 * Pending state of an entry: entries built from InscricaoData start as INREPOSITORY, and
	 * setAction can move them to any other value.
	 */
	public enum DatabaseAction{
		INREPOSITORY,
		TOINSERT,
		TOANULAR,
		TOCANCELAR,
		TODELETE;
	}
	
	private DatabaseAction action;

	private String abrevDiscip;
	
	/**
	 * Filled from InscricaoData.getValidarDisciplina by the copy constructor.
	 */
	private String possibleAction;
	private String anoCurricular;
	private Integer cdCursoDiscip;
	private Long cdDisciplina;
	private Long cdDisciplinaMae;
	private Integer cdGrupo;
	private String cdPendente;
	private Integer cdPlano;
	private Integer cdRamo;
	private String cdTurmaC;
	private String cdTurmaE;
	private String cdTurmaL;
	private String cdTurmaO;
	private String cdTurmaP;
	private String cdTurmaS;
	private String cdTurmaT;
	private String cdTurmaTP;

	
	private String dsDisciplina;
	private String duracao;
	/**
	 * Filled from getNrCreditosEur by the copy constructor; nrCreditos below is a separate field
	 * that only its setter changes.
	 */
	private String ects;
	private String estruturaDisciplina;
	private String lectivo;
	private String nrCreditos;

	public SessionInscricao() {
		super();
	}
	/**
	 * Builds two entries with the same year and duration but different descriptions, sorts them
	 * with the ordering inherited from the superclass, and prints each entry's year, duration and
	 * description, followed by the list's own toString.
	 */
	public static void main(String[] args) {
		List<SessionInscricao>teste = new ArrayList();
		
		InscricaoData inscricao4 = new InscricaoData();
		inscricao4.setAnoSemestreCurricular("1");
		inscricao4.setCdDuracao("S2");
		SessionInscricao sessao4 =  new SessionInscricao(inscricao4);
		sessao4.setDsDisciplina("IntroduÃ§Ã£o ao pensamento ContemporÃ¢neo");
		teste.add(sessao4);
		
		InscricaoData inscricao1 = new InscricaoData();
		inscricao1.setAnoSemestreCurricular("1");
		inscricao1.setCdDuracao("S2");
		SessionInscricao sessao1 =  new SessionInscricao(inscricao1);
		sessao1.setDsDisciplina("GestÃ£o");
		teste.add(sessao1);


		
		Collections.sort(teste);
		
		for (SessionInscricao o : teste) {
			System.out.println(o.getAnoCurricular() + " - " + o.getDuracao() + " - " + o.getDsDisciplina());
		}
		 
		 System.out.println(teste);
	}
	
	/**
	 * Numeric codes arrive as strings: null or empty gives null, otherwise new Integer or new Long
	 * parses them, so a non-numeric value such as "12a" throws NumberFormatException and no entry
	 * is built. Text fields are copied as they are.
	 */
	public SessionInscricao(InscricaoData inscricao) {
		this();
		this.setAction(DatabaseAction.INREPOSITORY);
		this.setCdCursoDiscip(inscricao.getCdCursoDisciplina()==null ||  "".equals(inscricao.getCdCursoDisciplina())? null : new Integer(inscricao.getCdCursoDisciplina()));
		this.setCdDisciplina(inscricao.getCdDiscip()==null ||								"".equals(inscricao.getCdDiscip())?null : new Long(inscricao.getCdDiscip()));
		this.setCdRamo(inscricao.getCdRamoDisciplina()==null || 							"".equals(inscricao.getCdRamoDisciplina())?null : new Integer(inscricao.getCdRamoDisciplina()));
		this.setCdDisciplinaMae(inscricao.getCdDisciplinaMae()==null || 					"".equals(inscricao.getCdDisciplinaMae())?null : new Long(inscricao.getCdDisciplinaMae()));
		this.setCdGrupo(inscricao.getCdGrupo()==null || 									"".equals(inscricao.getCdGrupo())?null : new Integer(inscricao.getCdGrupo()));
		this.setDuracao(inscricao.getCdDuracao());
		this.setLectivo(inscricao.getCdLectivo());
		this.setCdPlano(inscricao.getCdPlanoDisciplina()==null || 							"".equals(inscricao.getCdPlanoDisciplina())?null : new Integer(inscricao.getCdPlanoDisciplina()));
		this.setCdPendente(inscricao.getCdPendente());
		this.setCdTurmaL(inscricao.getCdTurmaL());
		this.setCdTurmaTP(inscricao.getCdTurmaTP());
		this.setCdTurmaT(inscricao.getCdTurmaT());
		this.setCdTurmaP(inscricao.getCdTurmaP());
		this.setCdTurmaE(inscricao.getCdTurmaE());
		this.setCdTurmaO(inscricao.getCdTurmaO());
		this.setCdTurmaC(inscricao.getCdTurmaC());
		this.setCdTurmaS(inscricao.getCdTurmaS());
		// anoCurricular takes the combined year/semester value, which getAnoSemestreCurricular
		// later returns unchanged.
		this.setAnoCurricular(inscricao.getAnoSemestreCurricular());
		this.setEcts(inscricao.getNrCreditosEur());
		this.setDsDisciplina(inscricao.getDsDisciplina());
		// The test uses the parsed parent code, so an empty parent string leaves the structure
		// text unchanged. The suffix itself uses the raw string, for example structure "X" with
		// parent "123" becomes "X [123]".
		if (this.getCdDisciplinaMae() == null) {
			this.setEstruturaDisciplina(inscricao.getEstruturaDisciplina());
		}
		else {
			this.setEstruturaDisciplina(inscricao.getEstruturaDisciplina() + " [" + inscricao.getCdDisciplinaMae() + "]");
		}
		this.setAbrevDiscip(inscricao.getAbrevDiscip());
		this.setPossibleAction(inscricao.getValidarDisciplina());
	}
	
	/**
	 * Joins eight parts with dots in a fixed order, and a null part prints as null. A group of -1
	 * also prints as null, so -1 and a missing group give the same key. Example: lectivo "L",
	 * duracao "S2", cdDisciplina 10, no parent, course 5, plan 1, branch null and group -1 give
	 * "L.S2.10.null.5.1.null.null".
	 */
	public static String obtainKey(String lectivo, String duracao, Long cdDisciplina, Long cdDisciplinaMae, Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdGrupo) {
 		return "" + 
				lectivo + "." +
				duracao + "." +
				cdDisciplina + "." + 
				(cdDisciplinaMae==null?"null":cdDisciplinaMae) + "." +
				(cdCurso==null?"null":cdCurso) + "." +
				(cdPlano==null?"null":cdPlano) + "." +
				(cdRamo==null?"null":cdRamo) + "." +
				((cdGrupo==null || cdGrupo==-1)?"null":cdGrupo);
	}

	public String getAbrevDiscip() {
		return abrevDiscip;
	}

	public void setAbrevDiscip(String abrevDiscip) {
		this.abrevDiscip = abrevDiscip;
	}

	public DatabaseAction getAction() {
		return action;
	}

	public void setAction(DatabaseAction action) {
		this.action = action;
	}

	public String getAnoCurricular() {
		return anoCurricular;
	}

	public void setAnoCurricular(String anoCurricular) {
		this.anoCurricular = anoCurricular;
	}

	
	/**
	 * Alias of getAnoCurricular; together with getCdDuracao below it gives this class the same
	 * accessor names that SessionTurma has.
	 */
	public String getAnoSemestreCurricular() {
		return this.getAnoCurricular();

	}

	public Integer getCdCursoDiscip() {
		return cdCursoDiscip;
	}

	public void setCdCursoDiscip(Integer cdCursoDiscip) {
		this.cdCursoDiscip = cdCursoDiscip;
	}

	public Long getCdDisciplina() {
		return cdDisciplina;
	}

	public void setCdDisciplina(Long cdDisciplina) {
		this.cdDisciplina = cdDisciplina;
	}

	public Long getCdDisciplinaMae() {
		return cdDisciplinaMae;
	}

	public void setCdDisciplinaMae(Long cdDisciplinaMae) {
		this.cdDisciplinaMae = cdDisciplinaMae;
	}

	
	/**
	 * Alias of getDuracao.
	 */
	public String getCdDuracao() {
		return this.getDuracao();
	}

	public Integer getCdGrupo() {
		return cdGrupo;
	}

	public void setCdGrupo(Integer cdGrupo) {
		this.cdGrupo = cdGrupo;
	}

	public String getCdPendente() {
		return cdPendente;
	}

	public void setCdPendente(String cdPendente) {
		this.cdPendente = cdPendente;
	}

	public Integer getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(Integer cdPlano) {
		this.cdPlano = cdPlano;
	}

	public Integer getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(Integer cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getCdTurmaC() {
		return cdTurmaC;
	}

	public void setCdTurmaC(String cdTurmaC) {
		this.cdTurmaC = cdTurmaC;
	}

	public String getCdTurmaE() {
		return cdTurmaE;
	}

	public void setCdTurmaE(String cdTurmaE) {
		this.cdTurmaE = cdTurmaE;
	}

	public String getCdTurmaL() {
		return cdTurmaL;
	}

	public void setCdTurmaL(String cdTurmaL) {
		this.cdTurmaL = cdTurmaL;
	}

	public String getCdTurmaO() {
		return cdTurmaO;
	}

	public void setCdTurmaO(String cdTurmaO) {
		this.cdTurmaO = cdTurmaO;
	}

	public String getCdTurmaP() {
		return cdTurmaP;
	}

	public void setCdTurmaP(String cdTurmaP) {
		this.cdTurmaP = cdTurmaP;
	}

	public String getCdTurmaS() {
		return cdTurmaS;
	}

	public void setCdTurmaS(String cdTurmaS) {
		this.cdTurmaS = cdTurmaS;
	}

	public String getCdTurmaT() {
		return cdTurmaT;
	}

	public void setCdTurmaT(String cdTurmaT) {
		this.cdTurmaT = cdTurmaT;
	}

	public String getCdTurmaTP() {
		return cdTurmaTP;
	}

	public void setCdTurmaTP(String cdTurmaTP) {
		this.cdTurmaTP = cdTurmaTP;
	}

	
	public String getDsDisciplina() {
		return dsDisciplina;
	}

	public void setDsDisciplina(String dsDisciplina) {
		this.dsDisciplina = dsDisciplina;
	}

	public String getDuracao() {
		return duracao;
	}

	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}

	public String getEcts() {
		return ects;
	}

	public void setEcts(String ects) {
		this.ects = ects;
	}

	public String getEstruturaDisciplina() {
		return estruturaDisciplina;
	}

	public void setEstruturaDisciplina(String estruturaDisciplina) {
		this.estruturaDisciplina = estruturaDisciplina;
	}

	public String getLectivo() {
		return lectivo;
	}

	public void setLectivo(String lectivo) {
		this.lectivo = lectivo;
	}

	public String getNrCreditos() {
		return nrCreditos;
	}

	public void setNrCreditos(String nrCreditos) {
		this.nrCreditos = nrCreditos;
	}

	public String getPossibleAction() {
		return possibleAction;
	}

	public void setPossibleAction(String possibleAction) {
		this.possibleAction = possibleAction;
	}

	/**
	 * Reads the entry's current field values, so changing any of them after a key was taken yields
	 * a different key.
	 */
	public String obtainKey() {
		return obtainKey(this.getLectivo(), this.getDuracao(), this.getCdDisciplina(), this.getCdDisciplinaMae(), this.getCdCursoDiscip(), this.getCdPlano(), this.getCdRamo(), this.getCdGrupo());
		
	}
	
	/**
	 * Lists the codes, class-group codes, year and action, each followed by a carriage return
	 * only, with no line feed. Description, abbreviation, ECTS, structure and pending flag are
	 * left out.
	 */
	public String toString() {
		String res = "";
		res += " lectivo = "+ this.getLectivo() + '\r';
		res += " duracao = "+ this.getDuracao() + '\r';
		res += " cdDisciplina = "+ this.getCdDisciplina() + '\r';
		res += " cdCursoDiscip = "+ this.getCdCursoDiscip() + '\r';
		res += " cdRamo = "+ this.getCdRamo() + '\r';
		res += " cdDisciplinaMae = "+ this.getCdDisciplinaMae() + '\r';
		res += " cdGrupo = "+ this.getCdGrupo() + '\r';
		res += " cdPlano = "+ this.getCdPlano() + '\r';
		res += " cdTurmaL = "+ this.getCdTurmaL() + '\r';
		res += " cdTurmaT = "+ this.getCdTurmaT()+ '\r';
		res += " cdTurmaP = "+ this.getCdTurmaP()+ '\r';
		res += " cdTurmaTP = "+ this.getCdTurmaTP()+ '\r';
		res += " cdTurmaE = "+ this.getCdTurmaE()+ '\r';
		res += " cdTurmaO = "+ this.getCdTurmaO()+ '\r';
		res += " cdTurmaC = "+ this.getCdTurmaC()+ '\r';
		res += " cdTurmaS = "+ this.getCdTurmaS()+ '\r';
		res += " anoSemestreCurricular = "+ this.getAnoCurricular()+ '\r';
		res += " action = "+ this.getAction()+ '\r';
		return res;
		
	}
	
}
