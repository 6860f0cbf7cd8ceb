/*
 * Resolves dynamic user groups into lists of member keys and caches them per group id.
 * getDynamicGroup is the entry point: on a cache miss it calls buildDynamicGroup, which loads the
 * group record and checks its optional date window. It then turns the group's definition rows into
 * sets on a DynamicGroupInfo via buildSets and, depending on the group's profile id, queries
 * students, staff, teachers or candidates that match those sets. Each match becomes a string key
 * through the generate*Key helpers, and the finished info is stored in the groups map, while
 * groups outside their window are recorded in expiredGroups instead.
 */
package modules.validatedynamicinfo.implementation.sigesnet.util;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import model.csd.dao.CSDFactoryHome;
import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;
import model.sigesadmin.dao.DynamicGroupData;
import model.sigesadmin.dao.GroupDefinitionData;
import model.sigesadmin.dao.RepositoryFactory;
import model.sigesadmin.dao.RepositoryFactoryHome;

import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.dynamicGroups.DynamicGroupInfo;

import util.dateutils.DateConverter;

public final class DynamicGroups {

	/**
	 * Ids of groups whose date window failed the check in buildDynamicGroup; an id is appended on
	 * every failed build, so it can appear more than once.
	 */
	private ArrayList<Short>						expiredGroups	= new ArrayList<Short>();
	/**
	 * Cache of built groups keyed by group id. Only groups that passed the date check and have at
	 * least one definition row are stored, so a missing entry makes getDynamicGroup try the build
	 * again on every call.
	 */
	private HashMap<Short, DynamicGroupInfo>		groups			= new HashMap<Short, DynamicGroupInfo>();
	/**
	 * Outer instance needed to create the inner AlunoPK, FuncionarioPK and CandidatoPK objects
	 * that read a single user's codes in one user mode.
	 */
	private UserPK									userPk			= new UserPK();

	/**
	 * Generate HashMap key, used to retrieve an AlunoData
	 * 
	 * @param cdCurso
	 *            course code
	 * @param cdAluno
	 *            student code
	 * @return Key
	 */
	public static String generateAlunoKey(Integer cdCurso, Long cdAluno) {
		// A null course or student code throws NullPointerException here. Example: course 12 and
		// student 345 give the key "12-345".
		return generateAlunoKey(cdCurso.toString(), cdAluno.toString());
	}

	/**
	 * Generate HashMap key, used to retrieve an AlunoData
	 * 
	 * @param cdCurso
	 *            course code
	 * @param cdAluno
	 *            student code
	 * @return Key
	 */
	private static String generateAlunoKey(String cdCurso, String cdAluno) {
		// The dash keeps the two codes apart, so course 1 with student 23 ("1-23") differs from
		// course 12 with student 3 ("12-3").
		return cdCurso + "-" + cdAluno;
	}

	/**
	 * Generate HashMap key, used to retrieve a CandidatoData
	 * 
	 * @param cdLectivo
	 *            school year code
	 * @param cdCandidato
	 *            candidate code
	 * @return Key
	 */
	public static String generateCandidatoKey(String cdLectivo, Long cdCandidato) {
		// Same two-part layout as the student key: school year code L and candidate 7 give "L-7";
		// a null candidate code throws NullPointerException.
		return generateCandidatoKey(cdLectivo, cdCandidato.toString());
	}

	/**
	 * Generate HashMap key for a docente
	 * 
	 * @param cdDocente
	 *            docente code
	 * @return Key
	 */
	public static String generateDocenteKey(Integer cdDocente) {
		// Teacher keys are the bare code, in the same form as staff keys, so a teacher and a staff
		// member with the same code produce identical strings.
		return generateDocenteKey(cdDocente.toString());
	}

	/**
	 * Generate HashMap key, used to retrieve a FuncionarioData
	 * 
	 * @param cdFuncionario
	 *            funcionario code
	 * @return Key
	 */
	public static String generateFuncionarioKey(Integer cdFuncionario) {
		return generateFuncionarioKey(cdFuncionario.toString());
	}

	/**
	 * Generate HashMap key, used to retrieve a CandidatoData
	 * 
	 * @param cdLectivo
	 *            school year code
	 * @param cdCandidato
	 *            candidate code
	 * @return Key
	 */
	private static String generateCandidatoKey(String cdLectivo, String cdCandidato) {
		return cdLectivo + "-" + cdCandidato;
	}

	/**
	 * Generate HashMap key for a docente
	 * 
	 * @param cdDocente
	 *            docente code
	 * @return Key
	 */
	private static String generateDocenteKey(String cdDocente) {
		return cdDocente;
	}

	/**
	 * Generate HashMap key, used to retrieve a FuncionarioData
	 * 
	 * @param cdFuncionario
	 *            funcionario code
	 * @return Key
	 */
	private static String generateFuncionarioKey(String cdFuncionario) {
		return cdFuncionario;
	}

	/**
	 * Build a dynamic group definition, including all the user that belongs to
	 * it
	 * 
	 * @param groupId
	 *            id of the group to build
	 * @param userDetailedInfo
	 *            details of the user, used in one user mode
	 * @param onlyOneUser
	 *            whether only the given user is resolved
	 */
	private void buildDynamicGroup(Short groupId,
			UserDetailedInfo userDetailedInfo, boolean onlyOneUser)
			throws ConfigurationException {
		RepositoryFactory fact = RepositoryFactoryHome.getFactory();
		DynamicGroupData dynamicGroup;
		try {
			// A null result leaves the cache untouched and records the id nowhere, so the caller
			// gets null.
			dynamicGroup = fact.getDynamicByGroupID(groupId.toString());
			if (dynamicGroup != null) {
				boolean groupValid = true;
				// The window is checked only when both dates are present and non-empty; with
				// either one missing the group counts as valid.
				if (dynamicGroup.getStartDate() != null
						&& !dynamicGroup.getStartDate().equals("")
						&& dynamicGroup.getEndDate() != null
						&& !dynamicGroup.getEndDate().equals("")) {
					Timestamp startDate = DateConverter.stringToTimestamp(
							dynamicGroup.getStartDate(), "dd-MM-yyyy");
					Timestamp endDate = DateConverter.stringToTimestamp(
							dynamicGroup.getEndDate(), "dd-MM-yyyy");
					Calendar now = Calendar.getInstance();
					// Valid only if start is not after end, start is before now and end is after
					// now. Example: a start of yesterday and an end of tomorrow pass, while an end
					// at or before now fails and sends the id to expiredGroups.
					groupValid = !startDate.after(endDate)
							&& startDate.before(now.getTime())
							&& endDate.after(now.getTime());
				}
				if (groupValid) {
					DIFLogger
							.getLogger()
							.debug("[MigraçãoUsers]           » DynGroup build (GroudID: "
									+ groupId.toString() + ")");
					ArrayList<GroupDefinitionData> groupDefinitions = fact
							.getGroupDefinition(groupId);
					Short profileID = new Short(dynamicGroup.getProfileID());
					DynamicGroupInfo dynamciGroupInfo = new DynamicGroupInfo(
							groupId, profileID);
					ArrayList<String> users = new ArrayList<String>();
					// With no definition rows nothing is stored, so getDynamicGroup returns null
					// for this group.
					if (groupDefinitions.size() > 0) {
						DIFLogger
								.getLogger()
								.debug("[MigraçãoUsers]           » Has work to be done...");
						// The sets must be filled before the profile queries below, because every
						// lookup filters on dynamciGroupInfo.getSets().
						buildSets(groupDefinitions, dynamciGroupInfo);
						// Three profiles share the student lookup; a profile id matching none of
						// the branches leaves users empty, and the group is still cached with no
						// members.
						if (profileID
								.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID)
								|| profileID
										.equals(SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID)
								|| profileID
										.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID)) {
							DIFLogger
									.getLogger()
									.debug("[MigraçãoUsers]           » Alunos...");
							// Only the user from userDetailedInfo is checked against the sets, so
							// the cached group holds at most that user's keys; because the cache
							// key is only the group id, later calls for other users or for all
							// users get this same info until clearGroups runs.
							if (onlyOneUser) {
								DIFLogger
										.getLogger()
										.debug("[MigraçãoUsers]           » One user mode...");
								// The inner-class constructor reads the course and student codes
								// from the user's details.
								UserPK.AlunoPK alunoPk = userPk.new AlunoPK(
										userDetailedInfo.getDetails());
								AlunoData aluno = CSEFactoryHome.getFactory()
										.getAluno(alunoPk.getCdCurso(),
												alunoPk.getCdAluno(),
												dynamciGroupInfo.getSets());
								if (aluno != null) {
									users.add(generateAlunoKey(
											aluno.getCdCurso(),
											aluno.getCdAluno()));
								}
							} else {
								DIFLogger
										.getLogger()
										.debug("[MigraçãoUsers]           » Multiple user update mode...");
								// Full mode loads every student matching the sets and keys each
								// one by course and student code.
								ArrayList<AlunoData> alunos = CSEFactoryHome
										.getFactory().getAlunos(
												dynamciGroupInfo.getSets());
								for (AlunoData aluno : alunos)
									users.add(generateAlunoKey(
											aluno.getCdCurso(),
											aluno.getCdAluno()));
								DIFLogger.getLogger().debug(
										"[MigraçãoUsers]           » Added "
												+ users.size()
												+ " users to groupID: "
												+ groupId.toString());
							}
						} else if (profileID
								.equals(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID)) {
							DIFLogger
									.getLogger()
									.debug("[MigraçãoUsers]           » Funcionários...");
							if (onlyOneUser) {
								DIFLogger
										.getLogger()
										.debug("[MigraçãoUsers]           » One user mode...");
								UserPK.FuncionarioPK funcionarioPK = userPk.new FuncionarioPK(
										userDetailedInfo.getDetails());
								FuncionarioData funcionario = CSPFactoryHome
										.getFactory()
										.getFuncionario(
												dynamciGroupInfo.getSets(),
												funcionarioPK
														.getCdFuncionario());
								if (funcionario != null) {
									// Staff are keyed by their code alone, taken from getCodFunc.
									users.add(generateFuncionarioKey(funcionario
											.getCodFunc()));
								}
							} else {
								DIFLogger
										.getLogger()
										.debug("[MigraçãoUsers]           » Multiple user update mode...");
								ArrayList<FuncionarioData> funcs = CSPFactoryHome
										.getFactory().getFuncionarios(
												dynamciGroupInfo.getSets());
								for (FuncionarioData func : funcs)
									users.add(generateFuncionarioKey(func
											.getCodFunc()));
								DIFLogger.getLogger().debug(
										"[MigraçãoUsers]           » Added "
												+ users.size()
												+ " users to groupID: "
												+ groupId.toString());
							}
						} else if (profileID
								.equals(SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID)) {
							DIFLogger
									.getLogger()
									.debug("[MigraçãoUsers]           » Docentes...");
							// Teachers are looked up twice, once through the teacher data source
							// and once as staff, and both keys go into the same users list.
							if (onlyOneUser) {
								DIFLogger
										.getLogger()
										.debug("[MigraçãoUsers]           » One user mode...");
								UserPK.FuncionarioPK funcionarioPK = userPk.new FuncionarioPK(
										userDetailedInfo.getDetails());
								String codDocente = CSDFactoryHome.getFactory()
										.getDocente(
												funcionarioPK
														.getCdFuncionario(),
												dynamciGroupInfo.getSets());
								if (codDocente != null) {
									users.add(generateDocenteKey(codDocente));
								}
								// Definition rows are added to the same info a second time before
								// the staff lookup; the effect on the sets depends on addItem.
								buildSets(groupDefinitions, dynamciGroupInfo);
								FuncionarioData funcionario = CSPFactoryHome
										.getFactory()
										.getFuncionario(
												dynamciGroupInfo.getSets(),
												funcionarioPK
														.getCdFuncionario());
								if (funcionario != null) {
									users.add(generateFuncionarioKey(funcionario
											.getCodFunc()));
								}
								DIFLogger.getLogger().debug(
										"[MigraçãoUsers]           » Added "
												+ users.size()
												+ " users to groupID: "
												+ groupId.toString());
							} else {
								DIFLogger
										.getLogger()
										.debug("[MigraçãoUsers]           » Multiple user update mode...");
								// The teacher query returns codes directly as strings, so no
								// record fields are needed to build keys.
								ArrayList<String> docentes = CSDFactoryHome
										.getFactory().getDocentes(
												dynamciGroupInfo.getSets());
								for (String cdDoc : docentes)
									users.add(generateDocenteKey(cdDoc));
								buildSets(groupDefinitions, dynamciGroupInfo);
								ArrayList<FuncionarioData> funcs = CSPFactoryHome
										.getFactory().getFuncionarios(
												dynamciGroupInfo.getSets());
								for (FuncionarioData func : funcs)
									users.add(generateFuncionarioKey(func
											.getCodFunc()));
								DIFLogger.getLogger().debug(
										"[MigraçãoUsers]           » Added "
												+ users.size()
												+ " users to groupID: "
												+ groupId.toString());
							}
						} else if (profileID
								.equals(SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID)) {
							DIFLogger
									.getLogger()
									.debug("[MigraçãoUsers]           » Candidatos...");
							// Candidates are matched on school year code plus candidate code and
							// keyed in that order.
							if (onlyOneUser) {
								DIFLogger
										.getLogger()
										.debug("[MigraçãoUsers]           » One user mode...");
								UserPK.CandidatoPK candidatoPK = userPk.new CandidatoPK(
										userDetailedInfo.getDetails());
								CandidatoData candidato = CSSFactoryHome
										.getFactory()
										.getCandidato(
												candidatoPK.getCdLectivo(),
												candidatoPK.getCdCandidato(),
												dynamciGroupInfo.getSets());
								if (candidato != null) {
									users.add(generateCandidatoKey(
											candidato.getCdLectivo(),
											candidato.getCdCandidato()));
								}
							} else {
								DIFLogger
										.getLogger()
										.debug("[MigraçãoUsers]           » Multiple user update mode...");
								ArrayList<CandidatoData> candidatos = CSSFactoryHome
										.getFactory().getCandidatos(
												dynamciGroupInfo.getSets());
								for (CandidatoData candidato : candidatos)
									users.add(generateCandidatoKey(
											candidato.getCdLectivo(),
											candidato.getCdCandidato()));
								DIFLogger.getLogger().debug(
										"[MigraçãoUsers]           » Added "
												+ users.size()
												+ " users to groupID: "
												+ groupId.toString());
							}
						}
						// users holds keys in the formats made by the generate*Key helpers, in
						// query order, with no deduplication.
						dynamciGroupInfo.setUsers(users);
						// Storing here is what makes later getDynamicGroup calls skip the build.
						groups.put(groupId, dynamciGroupInfo);
					}
				} else {
					// Expired groups are not cached, so each request for them rebuilds and
					// re-checks the dates.
					expiredGroups.add(groupId);
				}
			}
		} catch (SQLException e) {
			// Database and date parse errors are printed and not rethrown; nothing is cached and
			// getDynamicGroup then returns null, while ConfigurationException still reaches the
			// caller.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void buildSets(ArrayList<GroupDefinitionData> groupDefinitions,
			DynamicGroupInfo dynamciGroupInfo) {
		// Each definition row becomes one item: set id, profile id, item id, value and end value,
		// passed to addItem in that order.
		for (GroupDefinitionData groupDefinition : groupDefinitions) {
			dynamciGroupInfo.addItem(groupDefinition.getSetID(),
					groupDefinition.getProfileID(),
					groupDefinition.getItemID(), groupDefinition.getValue(),
					groupDefinition.getEndValue());
		}
	}

	public void clearGroups() {
		// Only the built groups are dropped; expiredGroups keeps its ids.
		groups.clear();
	}

	public DynamicGroupInfo getDynamicGroup(Short groupId,
			UserDetailedInfo userDetailedInfo, boolean onlyOneUser)
			throws ConfigurationException {
		// The cache key is the group id alone; userDetailedInfo and onlyOneUser matter only on a
		// miss.
		if (!groups.containsKey(groupId)) {
			buildDynamicGroup(groupId, userDetailedInfo, onlyOneUser);
		}
		// Returns null when the build stored nothing: unknown or expired group, no definition
		// rows, or a printed SQL or parse error.
		return groups.get(groupId);
	}

}
