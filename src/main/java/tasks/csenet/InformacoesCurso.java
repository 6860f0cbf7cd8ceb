package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.TaskContext;
import tasks.taglibs.transferobjects.InformationHeader;

/**
 * Fills the course information header and the plan/branch details, taking the codes from the
 * session.
 */
public class InformacoesCurso implements InformacoesLogic {

	private final InformationHeader informationHeader = new InformationHeader();

	/**
	 * Constant false and never read here.
	 */
	private final boolean isUserCurso = false;
	private Long codAluno = null;
	private Integer codCurso = null;
	private Integer codPlano = null;
	private Integer codRamo = null;

	public InformacoesCurso() {
		reset();
	}

	/**
	 * Get the number of ramos for the specified plano
	 * 
	 * @param plano
	 *            Plano id
	 * @return Plano number of ramos
	 */
	private long countRamosPlano(Integer plano) {

		// On a database error one branch is assumed, so the page never reports zero.
		CSEFactory fact = CSEFactoryHome.getFactory();
		try {
			return fact.countRamosPlano(getCodCurso(), plano);
		} catch (SQLException e) {
			e.printStackTrace();
			// At least 1
			return 1;
		}
	}

	public boolean execute(TaskContext context) {
		DIFTrace objTrace = context.getDIFTrace();

		try {

			// Read the information for the curso
			getInformacoesCurso(context);

			// Get the plano and ramo information. Also places the total number
			// of ramos for the specified plano in the response context
			if (this.getCodPlano() == null) {
				// Get the (default) plano and ramo
				getPlanoRamoDefaults(context);

			} else {
				getPlanoRamo(context);
			}

			context.putResponse("InformationHeader", getInformationHeader());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
			return false;
		}
	}

	public Long getCodAluno() {
		return codAluno;
	}

	public void setCodAluno(Long codAluno) {
		this.codAluno = codAluno;
	}

	public Integer getCodCurso() {
		return codCurso;
	}

	public void setCodCurso(Integer codCurso) {
		this.codCurso = codCurso;
	}

	public Integer getCodPlano() {
		return codPlano;
	}

	public void setCodPlano(Integer codPlano) {
		this.codPlano = codPlano;
	}

	public Integer getCodRamo() {
		return codRamo;
	}

	public void setCodRamo(Integer codRamo) {
		this.codRamo = codRamo;
	}

	/**
	 * Fill in the header fields with the respective information for the curso
	 * 
	 * @param context
	 *            The current URL Context
	 */
	private void getInformacoesCurso(TaskContext context) {

		try {
			CSEFactory fact = CSEFactoryHome.getFactory();
			CursoData curso = fact.getCurso(this.getCodCurso());

			getInformationHeader().addInformation("INFO_CURSO", curso.getNmCurso());
			getInformationHeader().addInformation("INFO_ABREV_CURSO", curso.getNmCurAbr());

			String grau = curso.getDsGrau1();
			if ((curso.getDsGrau2() != null) && (curso.getDsGrau2().length() > 0)) {
				grau += " (com possibilidade de " + curso.getDsGrau2() + ")";
			}

			getInformationHeader().addInformation("INFO_GRAU", grau);
			getInformationHeader().addInformation("INFO_INSTITUIC", curso.getDsInstituic());
			context.putResponse("curHomepage", curso.getHomePage());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
	}

	public InformationHeader getInformationHeader() {
		return informationHeader;
	}

	/**
	 * Fill in the header fields with the respective information for the plano
	 * and ramo
	 * 
	 * @param context
	 *            The current URL Context
	 */
	private void getPlanoRamo(TaskContext context) {

		CSEFactory fact;
		try {
			try {
				fact = CSEFactoryHome.getFactory();
				PlanoData plano = fact.getPlano(getCodCurso().intValue(), getCodPlano().intValue(), null);

				// Without a CD_RAMO, use the default ramo (0)
				RamoData ramo = null;
				if (this.getCodRamo() == null) {
					// With no branch given, branch 0 is used as the default.
					ramo = fact.getRamo(this.getCodCurso(), this.getCodPlano(), new Integer(0), null);

				} else {
					ramo = fact.getRamo(this.getCodCurso(), this.getCodPlano(), this.getCodRamo(), null);

				}

				// Add plano and ramo info to dataobjects
				getInformationHeader().addInformation("INFO_PLANO", plano.getNmPlano(), plano.getCdPlano());
				context.putResponse("plano_homepage", plano.getHomepage());
				getInformationHeader().addInformation("INFO_RAMO", ramo.getNmRamo(), ramo.getCdRamo());
				context.putResponse("ramo_homepage", ramo.getHomepage());
				context.putResponse("numRamosCurso", countRamosPlano(plano.getCdPlanoInt()) + "");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
		}
	}

	/**
	 * Fill in the header fields with the respective default (or student
	 * specific) information for the plano and ramo
	 * 
	 * @param context
	 *            The current URL Context
	 */
	private void getPlanoRamoDefaults(TaskContext context) {

		CSEFactory fact;
		try {
			try {
				fact = CSEFactoryHome.getFactory();
				PlanoData plano = null;
				RamoData ramo = null;

				// A student's own plan applies only when a student code is set; if none is found,
				// the course default plan and branch are used instead.
				if (this.getCodAluno() != null) {
					plano = fact.getAlunoPlano(getCodCurso(), getCodAluno());
				}

				if ((this.getCodAluno() != null) && (plano != null)) {
					ramo = fact.getAlunoRamo(this.getCodCurso(), plano.getCdPlanoInt(), this.getCodAluno());
				} else {
					plano = fact.getDefaultPlano(this.getCodCurso());
					if (plano != null) {
						ramo = fact.getDefaultRamo(this.getCodCurso(), plano.getCdPlanoInt());
					}
				}

				// The codes are stored only when both plan and branch were found, so a half-found
				// pair never replaces the values.
				if (((this.getCodPlano() == null) || (this.getCodRamo() == null))
						&& ((plano != null) && (ramo != null))) {
					setCodPlano(plano.getCdPlanoInt());
					setCodRamo(new Integer(ramo.getCdRamo()));
				}

				// With no plan found, no plan or branch information is written to the header.
				if (plano != null) {
					getInformationHeader().addInformation("INFO_PLANO", plano.getNmPlano(), plano.getCdPlano());
					if (ramo != null) {
						getInformationHeader().addInformation("INFO_RAMO", ramo.getNmRamo(), ramo.getCdRamo());
						context.putResponse("ramo_homepage", ramo.getHomepage());
					}

					context.putResponse("plano_homepage", plano.getHomepage());
					context.putResponse("numRamosCurso", countRamosPlano(plano.getCdPlanoInt()) + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
		}
	}

	public boolean inicialize(TaskContext context) {
		DIFTrace objTrace = context.getDIFTrace();
		DIFSession objSession = context.getDIFSession();

		try {
			// ////////////////////////////////////////////////////////////////////////
			// Get codCurso//
			// ////////////////////////////////////////////////////////////////////////
			try {
				// Session values are cast, not parsed: a wrong type raises ClassCastException,
				// which these NumberFormatException handlers do not catch, so it reaches the outer
				// handler and returns false.
				setCodCurso((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO));
			} catch (NumberFormatException nfe) {
				// DO NOTHING
			}

			// ////////////////////////////////////////////////////////////////////////
			// Get codAluno//
			// ////////////////////////////////////////////////////////////////////////
			try {
				setCodAluno((Long) objSession.getValue(SigesNetSessionKeys.CD_ALUNO));
			} catch (NumberFormatException nfe) {
				// DO NOTHING
			}

			// ////////////////////////////////////////////////////////////////////////
			// Get codPlano//
			// ////////////////////////////////////////////////////////////////////////
			try {
				setCodPlano((Integer) objSession.getValue(SigesNetSessionKeys.CD_PLANO));
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}

			// ////////////////////////////////////////////////////////////////////////
			// Get codRamo//
			// ////////////////////////////////////////////////////////////////////////
			try {
				setCodRamo((Integer) objSession.getValue(SigesNetSessionKeys.CD_RAMO));
			} catch (NumberFormatException nfe) {
				// DO NOTHING
			}

			return (true);
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
			return false;
		}
	}

	public void readContext() {
	}

	/**
	 * Send the task status to its initial value, ready for the next request
	 */
	public void reset() {

		this.codCurso = null;
		this.codAluno = null;

	}

	/**
	 * Validate the input values
	 */
	public void validate(TaskContext context) throws TaskException {

		if (this.getCodCurso() == null) {
			throw new TaskException("Parametro cod_curso não indicado ou inválido.");

		}
		if (this.getCodPlano() == null) {
			throw new TaskException("Parametro cd_plano não indicado ou inválido.");

		}
		if (this.getCodRamo() == null) {
			throw new TaskException("Parametro cd_ramo não indicado ou inválido.");

		}
	}
}
