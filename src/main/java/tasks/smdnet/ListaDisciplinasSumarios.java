package tasks.smdnet;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetSessionKeys;

import util.sql.OrderByClause;

/**
 * Writes the disciplines of a teacher's or a student's timetable, paged, into the response XML.
 */
public class ListaDisciplinasSumarios extends DIFBusinessLogic {

	private String		anoLectivo 		= null;
	
	private Long		codAluno 		= null;

	private Integer		codCurso 		= null;
	
	private Integer		codDiscip 		= null;
	
	private Integer 	codDocente 		= null;
	
	private Integer		codInstituic 	= null;
	
	private String		descDiscip 		= null;
	
	private OrderByClause discOrderBy;

	private String		periodo 		= null;
	
	private String		turma 			= null;

	@Deprecated
	public ListaDisciplinasSumarios() {
		super();
	}
	
	/**
	 * Academic year and period are both required. Without either, init fails with a level 1 trace.
	 */
	protected boolean checkParams() {

		DIFTrace trace = getContext().getDIFTrace();

		if (anoLectivo == null) {
			trace.doTrace(".....Parametro 'AnoLectivo' desconhecido.", 1);
			return false;
		}

		if (periodo == null) {
			trace.doTrace(".....Parametro 'periodo' desconhecido.", 1);
			return false;
		}

		return true;
	}

	/**
	 * @return Ano letivo a que estÃ¡ inscrito o aluno.
	 */
	public String getAnoLectivo() {
		return this.anoLectivo;
	}
	
	/**
	 * @param aAnoLectivo a atribuir a anoLectivo.
	 */
	public void setAnoLectivo(String aAnoLectivo) {
		this.anoLectivo = aAnoLectivo;
	}
	
  	/**
  	 * @return cÃ³digo do aluno
  	 */
	public Long getCodAluno() {
		return codAluno;
	}

  	/**
  	 * @param aCodAluno a atribuir a codAluno - cÃ³digo do aluno
  	 */
	public void setCodAluno(Long aCodAluno) {
		codAluno = aCodAluno;
	}

  	/**
  	 * @param aCodAluno a atribuir a codAluno - cÃ³digo do aluno
  	 */
	public void setCodAluno(String aCodAluno) {
		// Null or non-numeric text leaves the code null instead of throwing. The other String
		// setters follow the same rule.
		try {
			codAluno = Long.valueOf(aCodAluno,10);
		} catch (Exception nfe) {
			codAluno = null;
		}

	}

	
  	/**
  	 * @return cÃ³digo do curso.
  	 */
	public Integer getCodCurso() {
		return codCurso;
	}

  	/**
  	 * @param aCodCurso a atribuir a codCurso - cÃ³digo do curso.
  	 */
	public void setCodCurso(Integer aCodCurso) {
		codCurso = aCodCurso;
	}

  	/**
  	 * @param aCodCurso a atribuir a codCurso - cÃ³digo do curso.
  	 */
	public void setCodCurso(String aCodCurso) {
		try {
			codCurso = Integer.valueOf(aCodCurso,10);
		} catch (Exception nfe) {
			codCurso = null;
		}
	}

  	/**
  	 * @return cÃ³digo da disciplina
  	 */
	public Integer getCodDiscip() {
		return codDiscip;
	}

  	/**
  	 * @param aCodDiscip a atribuir a cod_discip - cÃ³digo da disciplina
  	 */
	public void setCodDiscip(Integer aCodDiscip) {
		this.codDiscip = aCodDiscip;
	}

  	/**
  	 * @param aCodDiscip a atribuir a cod_Discip - cÃ³digo da disciplina
  	 */
	public void setCodDiscip(String aCodDiscip) {
		try {
		  	this.codDiscip = Integer.valueOf(aCodDiscip,10);
		} catch (Exception nfe) {
			this.codDiscip = null;
		}
	}

  	/**
  	 * @return cÃ³digo do docente
  	 */
	public Integer getCodDocente() {
		return codDocente;
	}

  	/**
  	 * @param aCodDocente a atribuir a codDocente - cÃ³digo do docente
  	 */
	public void setCodDocente(Integer aCodDocente) {
		codDocente = aCodDocente;
	}

  	/**
  	 * @param aCodDocente a atribuir a codDocente - cÃ³digo do
  	 * docente
  	 */
	public void setCodDocente(String aCodDocente) {
		try {
			codDocente = Integer.valueOf(aCodDocente,10);
		} catch (Exception nfe) {
			codDocente=null;
		}
	}
	
  	/**
  	 * @return cÃ³digo da instituiÃ§Ã£o
  	 */
	public Integer getCodInstituic() {
		return codInstituic;
	}

  	/**
  	 * @param aCodInstituic - a atribuir a codInstituic - cÃ³digo da instituiÃ§Ã£o
  	 */
	public void setCodInstituic(Integer aCodInstituic) {
		this.codInstituic = aCodInstituic;
	}
	
  	/**
  	 * @param aCodInstituic - a atribuir a codInstituic - cÃ³digo da instituiÃ§Ã£o
  	 */
	public void setCodInstituic(String aCodInstituic) {
		try {
			this.codInstituic = Integer.valueOf(aCodInstituic,10);
		} catch (Exception nfe) {
			this.codInstituic = null;
		}
	}

  	/**
  	 * @return descDiscip - DescriÃ§Ã£o da Disciplina.
  	 */
	public String getDescDiscip() {
		return descDiscip;
	}

  	/**
  	 * @param aDescDiscip - a atribuir a descDiscip.
  	 */
	public void setDescDiscip(String aDescDiscip) {
		descDiscip = aDescDiscip;
	}

	private void getDisciplinas(Document dom, Element root) {

		try {

			// The Disciplinas element is appended before querying, so a failure still leaves it in
			// the document, empty and without count attributes.
			Element module = dom.createElement("Disciplinas");
			root.appendChild(module);

		  	CSEFactory fact = CSEFactoryHome.getFactory();
			ArrayList<DisciplinaData> listaDiscip = new ArrayList<DisciplinaData>();
			long countItems = 0;
			// sem aluno, lista as disciplinas do horario do docente
			if (getCodAluno()==null) {
				// Count and page query take identical filters so TotalPags agrees with the listed
				// rows.
				countItems = fact.countDisciplinasHorarioDocente(getCodDocente(),
											   			 		 getAnoLectivo(),
											   			 		 getPeriodo(),
											   			 		 getCodInstituic(),
											   			 		 getTurma(),
											   			 		 getCodDiscip(),
											   			 		 getDescDiscip());
				
				listaDiscip = fact.getDisciplinasHorarioDocente(getCodDocente(),
														 getAnoLectivo(),
														 getPeriodo(),
														 getCodInstituic(),
														 getTurma(),
														 getCodDiscip(),
														 getDescDiscip(),this.discOrderBy);				
			}
			else
			{
				// With a student, the course code filters instead of the teacher, and turma is not
				// used.
				countItems = fact.countDisciplinasHorarioAluno(getCodCurso(),
															   getCodAluno(),
															   getAnoLectivo(),
															   getPeriodo(),
															   getCodInstituic(),
															   getCodDiscip(),
															   getDescDiscip());
				
				listaDiscip = fact.getDisciplinasHorarioAluno(getCodCurso(),
															  getCodAluno(),
															  getAnoLectivo(),
															  getPeriodo(),
															  getCodInstituic(),
															  getCodDiscip(),
															  getDescDiscip(),this.discOrderBy);
			}			
			
			int totalPages = this.discOrderBy.getPagerQuery().getTotalPages(countItems);
			
			module.setAttribute("count", ""+countItems);
			// pageCounter echoes the page the order-by clause holds, so the view's pager can show
			// it.
			module.setAttribute("pageCounter", ""+this.discOrderBy.getNumPages());
			module.setAttribute("TotalPags", ""+totalPages);

			for(int i=0; i< listaDiscip.size(); i++)
			{
				Element dataElem = dom.createElement("L");
				module.appendChild(dataElem);
				
				DisciplinaData discip = listaDiscip.get(i);		
				
				dataElem.setAttribute("cdDiscip",discip.getCdDiscip());
				dataElem.setAttribute("cdDiscipFmt", discip.getCdDiscipForm());
			}		
		} catch (Exception e) {
			// Errors are only printed. run still returns true with whatever was written so far.
			e.printStackTrace();
		}
	}

	/**
	 * @return perÃ­odo letivo do ano letivo a que o aluno estÃ¡ inscrito
	 */
	public String getPeriodo() {
		return this.periodo;
	}
	
	/**
	 * @param aPeriodo a atribuir a periodo.
	 */
	public void setPeriodo(String aPeriodo) {
		this.periodo = aPeriodo;
	}

	/**
	 * @return Turma
	 */
	public String getTurma() {
		return this.turma;
	}
	
	/**
	 * @param aTurma a atribuir a turma.
	 */
	public void setTurma(String aTurma) {
		this.turma = aTurma;
	}

	public boolean init() {

		try {
			DIFRequest request = getContext().getDIFRequest();
			DIFSession session = getContext().getDIFSession();
			
			setAnoLectivo(request.getStringAttribute("anoLectivo"));
			// A year from the request replaces the session one and is stored for later requests.
			// Without it, the last stored year is reused. The period below follows the same rule.
			if (getAnoLectivo() == null) {
				setAnoLectivo((String) session.getValue(SigesNetSessionKeys.CD_LECTIVO));
			} else {
				session.putValue(SigesNetSessionKeys.CD_LECTIVO, getAnoLectivo());
			}
						
			setPeriodo((String) request.getAttribute("periodo"));
			if (getPeriodo() == null) {
				setPeriodo((String) session.getValue(SigesNetSessionKeys.CD_DURACAO));
			} else {
				session.putValue(SigesNetSessionKeys.CD_DURACAO, getPeriodo());
			}
			
			// The institution comes only from the session.
			setCodInstituic((Integer) session.getValue(SigesNetSessionKeys.CD_INSTITUICAO));
			
			try {
				DIFUser user = getContext().getDIFUser();
				// Teachers are read from cd_funcionario, other users from cdDocente. Any failure
				// here leaves codDocente null, and the teacher queries receive that null.
				if(user.hasGroup(SigesNetGroupConstants.DOCENTES_IDENTIFIER)) {
					setCodDocente( (String) request.getAttribute("cd_funcionario"));
				} else {
					setCodDocente( (String) request.getAttribute("cdDocente"));
				}
			} catch (Exception e) {}

			
			setCodAluno((String) request.getAttribute("cd_aluno"));
			setCodCurso((String) request.getAttribute("cd_curso"));
			String paramTurma = (String) request.getAttribute("turma");
			
			// An empty class string means no class filter.
			setTurma(paramTurma==null || paramTurma.equals("")?null:paramTurma);
			
			setCodDiscip((String) request.getAttribute("codDiscip"));
			setDescDiscip((String) request.getAttribute("descDiscip"));
			
			// The order-by clause must exist before run, because both query branches in
			// getDisciplinas read it.
			this.prepareOrderByDisciplinas();
			
			// Parameters are checked only after all were read. Any exception while reading makes
			// init return false.
			return checkParams();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private void prepareOrderByDisciplinas()
	{
		DIFRequest request = getContext().getDIFRequest();
		String pageCounter = (String) request.getAttribute("pageCounter");
		String numRowsPages = (String)request.getAttribute("NUM_PAGS");

		this.discOrderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(0);
		// Page number and rows per page both arrive as request strings, and NUM_PAGS sets the rows
		// per page.
		this.discOrderBy.setNumPages(pageCounter);
		this.discOrderBy.setRowsPerPage(numRowsPages);
	}

	public boolean run() {

		try {

			// run returns false only for exceptions outside getDisciplinas, which catches its own.
			Document dom = getContext().getXMLDocument();
			
			Element baseElem = dom.getDocumentElement();
			
			this.getDisciplinas(dom, baseElem);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
