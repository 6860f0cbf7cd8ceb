/*
 * Builds a student's weekly timetable while they choose class groups (turmas), and tracks lessons
 * that land in the same time slot. run loads the schedule periods, picks a default period, expands
 * every lesson of the student's current turmas into time cells and stores the resulting
 * SessionHorario in the DIF session. The request handlers (turmasSeleccionadas, obtainConflits,
 * verificaConflitos, updateTurma, loadHorario) reload that SessionHorario and the cached
 * HorarioInitData from the session, so a full run or initWeekSchedule pass must have stored them
 * first. Shared state lives in four maps of SessionHorario: display rows keyed by start hour,
 * conflict cells keyed by hour#day, and conflicting turmas and cells per turma keyed by
 * discipline#topologia#turma.
 */
package tasks.sianet.horario;

import annotations.AjaxMethod;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.TurmaData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheHorarioRefData;
import model.csh.dao.PeriodoHorarioData;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import pt.bratevex.dif.controller.http.JSONResponseBuilder;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.siges.model.rules.CSHRules;
import pt.bratevex.siges.model.rules.csh.config.CSHHorariosConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.SigesNetSessionKeys;
import tasks.sianet.EscolhaTurmas;
import tasks.sianet.data.SessionHorario;
import tasks.sianet.data.SessionHorario.HorarioCellStatus;
import tasks.sianet.data.SessionTurma;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.weekschedule.WeekSchedule_Messages;
import tasks.taskexceptions.sianet.SIANetException;

import util.json.JsonUtil;

@SuppressWarnings("serial")
public abstract class EscolhaTurmasHorarios extends EscolhaTurmas {

	/**
	 * Scheduling configuration, cached in the DIF session by
	 * initConfigCSHAndInstituicoesWithSameBaseConfig; it stays null if that lookup throws.
	 */
	protected ConfigCsh     configCSH 	     = null;
	/**
	 * Comma-separated institution codes, filled only when the configuration's VldSobHorInst flag
	 * is "S"; it is passed to the lesson queries as extra institutions.
	 */
	protected String        instituicoes     = null;

	/**
	 * Key for one turma of one topology, such as ("101","T","T1") giving "101#T#T1"; conflitTurmas
	 * and horarioTurmas are both keyed this way.
	 */
	public static String getConflitTurmaKey(final String cdDiscip, final String topologia, final String cdTurma) {
		return cdDiscip + "#" + topologia + "#" + cdTurma;
	}

	/**
	 * Key for one timetable cell, such as ("540","2") giving "540#2"; conflitCells is keyed this
	 * way, and the hour part must match a configured start hour.
	 */
	public static String getHoraDiaKey(final String horaId, final String dayId) {
		return horaId + "#" + dayId;
	}

	private String    anoSemestreCurDis    = null;
	private Integer   cdCursoDiscip;
	private String    cdDisciplina         = null;
	private Long      cdDiscipMae;
	private Integer   cdPlanoDiscip;
	private Integer   cdPlanoEspDiscip;
	private Integer   cdRamoDiscip;
	private String    cdTurmaAcesso        = null;

	/**
	 * Institution, year, weekdays, start hours and minimum cell length, built once by
	 * initWeekSchedule and then reloaded from the session on each request.
	 */
	private HorarioInitData initHorario    = null;

	/**
	 * Selected schedule period id; -1 means no period exists, and null means none has been chosen
	 * yet.
	 */
	private Integer               periodoHoraSel;
	private boolean               periodosHorariosExist = false;
	/**
	 * Per-session timetable state: display rows, conflict cells, conflicting turmas, cells per
	 * turma and temporary cells. Handlers reload it from the session before using it.
	 */
	private SessionHorario        sessionHorario        = null;

	private String                topologia             = null;

    /**
     * Appends tempData to the list kept for this hour#day cell, or starts a one-element LinkedList
     * when the cell is new. The head of that list drives getNextStatus and cleanConflitCells, so
     * the order of insertion matters.
     */
    private void addToConflitCells(final String key, final TemporaryData tempData) {
		if (this.exitsInConflitTable(key)) {
			if (!(EscolhaTurmasHorarios.this.getSessionHorario().getConflitCells().get(key)).equals(tempData)) {
				EscolhaTurmasHorarios.this.getSessionHorario().getConflitCells().get(key).add(tempData);
			}
		}
		else {
			final LinkedList<TemporaryData> lTemp = new LinkedList<TemporaryData>();
			lTemp.add(tempData);
			EscolhaTurmasHorarios.this.getSessionHorario().getConflitCells().put(key,lTemp);
		}
	}

    /**
     * Records which enrolled (inscrita) turmas in the same cell clash with tempData's turma. It
     * skips tempData itself, non-enrolled entries and turmas already listed. When tempData is also
     * enrolled, the clash is recorded the other way too, under the other turma's key, so both
     * sides see it. The map always gets a list for tempData's turma, which may be empty.
     */
    private void addToConflitTurmas(final TemporaryData tempData, final String key) {
		final String keyTurmasConflit = EscolhaTurmasHorarios.getConflitTurmaKey(tempData.getCdDisciplina(),tempData.getTopologia(),tempData.getTurmaId());
		final ArrayList<TemporaryData> turmasDefinitiva = new ArrayList<TemporaryData>();
		boolean exist = false;

		if (this.getSessionHorario().getConflitTurmas().containsKey(keyTurmasConflit)) {
			exist = true;
		}

		for (final TemporaryData tdef : this.getSessionHorario().getConflitCells().get(key)) {
			if (!tdef.equals(tempData)) {
				if (tdef.isInscrita()) {
					// A turma already in this turma's conflict list is skipped, so calling this
					// again for the same cell adds nothing twice.
					if(!exist || (exist && !this.getSessionHorario().getConflitTurmas().get(keyTurmasConflit).contains(tdef))) {
						turmasDefinitiva.add(tdef);
						if(tempData.isInscrita()) {
							final String keyConflit = EscolhaTurmasHorarios.getConflitTurmaKey(tdef.getCdDisciplina(), tdef.getTopologia(), tdef.getTurmaId());
							if(this.getSessionHorario().getConflitTurmas().containsKey(keyConflit)) {
								if(!this.getSessionHorario().getConflitTurmas().get(keyConflit).contains(tempData)) {
									this.getSessionHorario().getConflitTurmas().get(keyConflit).add(tempData);
								}
							}
							else {
								final ArrayList<TemporaryData> cList = new ArrayList<TemporaryData>();
								cList.add(tempData);
								this.getSessionHorario().getConflitTurmas().put(keyConflit,cList);
							}
						}
					}
				}
			}
		}

		// An existing list is extended rather than replaced, so conflicts found in earlier cells
		// of the same turma are kept.
		if(exist) {
			this.getSessionHorario().getConflitTurmas().get(keyTurmasConflit).addAll(turmasDefinitiva);
		}
		else {
			this.getSessionHorario().getConflitTurmas().put(keyTurmasConflit,turmasDefinitiva);
		}
	}

    /**
     * Groups every cell of a turma under its discipline#topologia#turma key; verificaConflitos
     * later uses these lists to tell the page which cells to highlight or remove.
     */
    private void addToTurmas(final TemporaryData tempData) {
		final String key = EscolhaTurmasHorarios.getConflitTurmaKey(tempData.getCdDisciplina(),tempData.getTopologia(),tempData.getTurmaId());
		if (this.getSessionHorario().getHorarioTurmas().containsKey(key)) {
			this.getSessionHorario().getHorarioTurmas().get(key).add(tempData);
		}
		else {
			final ArrayList<TemporaryData> tempArr = new ArrayList<TemporaryData>();
			tempArr.add(tempData);
			this.getSessionHorario().getHorarioTurmas().put(key,tempArr);
		}
	}

	/**
	 * Returns null for a null or empty attribute and a number otherwise; text that is not numeric
	 * throws NumberFormatException.
	 */
	private Integer attribToInt(final String value) {
		Integer result = null;
		if (value != null && value.length() > 0) {
			result = new Integer(value);
		}
		return result;
	}

	private Long attribToLong(final String value) {
		Long result = null;
		if (value != null && value.length() > 0) {
			result = new Long(value);
		}
		return result;
	}

	/**
	 * Wraps the value in single quotes after StringEscapeUtils.escapeSql doubles any embedded
	 * quote, so "A'1" becomes "'A''1'"; null becomes "'null'" through String.valueOf.
	 */
	private String toSqlString(final Object value) {
		return "'" + StringEscapeUtils.escapeSql(String.valueOf(value)) + "'";
	}

	/**
	 * Builds a comma-separated list of (duration, discipline, turma) tuples, with one tuple per
	 * non-empty topology slot (T, P, TP, L, E, O, C, S) of each SessionTurma. For duration "S1",
	 * discipline 101 and slots T="T1" and P="P2", the result is ('S1',101,'T1'),('S1',101,'P2').
	 * The discipline is not quoted, and the method returns an empty string when no slot is set.
	 */
	private String buildFilterTurmas(final Collection<SessionTurma> turmasAluno) {
		String queryFilter = "";
		for(final SessionTurma sessionTurma : turmasAluno) {
			if (sessionTurma.getCdTurmaT() != null && !"".equals(sessionTurma.getCdTurmaT())) {
				queryFilter += "(" + this.toSqlString(sessionTurma.getCdDuracao()) + "," + sessionTurma.getCdDisciplina() + "," + this.toSqlString(sessionTurma.getCdTurmaT()) + "),";
			}
			if (sessionTurma.getCdTurmaP() != null && !"".equals(sessionTurma.getCdTurmaP())) {
				queryFilter += "(" + this.toSqlString(sessionTurma.getCdDuracao()) + "," + sessionTurma.getCdDisciplina() + "," + this.toSqlString(sessionTurma.getCdTurmaP()) + "),";
			}
			if (sessionTurma.getCdTurmaTP() != null && !"".equals(sessionTurma.getCdTurmaTP())) {
				queryFilter += "(" + this.toSqlString(sessionTurma.getCdDuracao()) + "," + sessionTurma.getCdDisciplina() + "," + this.toSqlString(sessionTurma.getCdTurmaTP()) + "),";
			}
			if (sessionTurma.getCdTurmaL() != null && !"".equals(sessionTurma.getCdTurmaL())) {
				queryFilter += "(" + this.toSqlString(sessionTurma.getCdDuracao()) + "," + sessionTurma.getCdDisciplina() + "," + this.toSqlString(sessionTurma.getCdTurmaL()) + "),";
			}
			if (sessionTurma.getCdTurmaE() != null && !"".equals(sessionTurma.getCdTurmaE())) {
				queryFilter += "(" + this.toSqlString(sessionTurma.getCdDuracao()) + "," + sessionTurma.getCdDisciplina() + "," + this.toSqlString(sessionTurma.getCdTurmaE()) + "),";
			}
			if (sessionTurma.getCdTurmaO() != null && !"".equals(sessionTurma.getCdTurmaO())) {
				queryFilter += "(" + this.toSqlString(sessionTurma.getCdDuracao()) + "," + sessionTurma.getCdDisciplina() + "," + this.toSqlString(sessionTurma.getCdTurmaO()) + "),";
			}
			if (sessionTurma.getCdTurmaC() != null && !"".equals(sessionTurma.getCdTurmaC())) {
				queryFilter += "(" + this.toSqlString(sessionTurma.getCdDuracao()) + "," + sessionTurma.getCdDisciplina() + "," + this.toSqlString(sessionTurma.getCdTurmaC()) + "),";
			}
			if (sessionTurma.getCdTurmaS() != null && !"".equals(sessionTurma.getCdTurmaS())) {
				queryFilter += "(" + this.toSqlString(sessionTurma.getCdDuracao()) + "," + sessionTurma.getCdDisciplina() + "," + this.toSqlString(sessionTurma.getCdTurmaS()) + "),";
			}
		}
		// Only the trailing comma is cut; on an empty filter the guard keeps substring from
		// running at length -1.
		if(queryFilter.length() > 0) {
			queryFilter = queryFilter.substring(0,queryFilter.length() - 1);
		}
		return queryFilter;
	}

	/**
	 * Rebuilds the display from the student's current turmas. Each lesson covers totalCelulas
	 * cells starting at horaInicio and stepping by the institution's minimum duration. For a start
	 * of 540, 3 cells and a duration of 30, this gives cells 540, 570 and 600. Each cell starts as
	 * FINAL and turns into a conflict when its hour#day already holds a final lesson.
	 */
	public void buildHorarioInformation() throws SQLException {
		// A display that already exists is emptied together with the conflict cells, and
		// initHorario re-adds a blank HoraSemanal for each configured start hour before the
		// lessons are placed again.
		if (this.getSessionHorario().getHorarioDisplay() != null) {
			this.getSessionHorario().getHorarioDisplay().clear();
			this.getSessionHorario().getConflitCells().clear();
			this.initHorario();
		}
        CSHFactory CSHfact = CSHFactoryHome.getFactory();
        Collection<SessionTurma> turmasAluno = this.getTurmas().values();
        if (turmasAluno.size() > 0) {
            String query = buildFilterTurmas(turmasAluno);
            // Must run before the query, because configCSH and instituicoes decide whether lessons
            // from the other institutions that share the base configuration are included.
            this.initConfigCSHAndInstituicoesWithSameBaseConfig();
            // When configCSH is null the comparison is made against Boolean false, so "S".equals
            // yields false and only the own institution is queried.
            ArrayList<DetalheHorarioRefData> aulasAluno = CSHfact.getHorasByDisciplinasTurmas(this.initHorario.getCdInstituic(), this.initHorario.getCdLectivo(), query, null, this.getPeriodoHoraSel(),this.ctx.getDIFRequest().getDIF2LanguageISO().toUpperCase(), ("S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : false)), instituicoes);
            for (final DetalheHorarioRefData aula : aulasAluno) {
                final String diaSemana = aula.getDiaSemana();
                final int totalCelulas = Integer.parseInt(aula.getTotalCelulas());
                // The computed hours are only meaningful if the configured start hours are spaced
                // by this minimum duration; each step looks up a display row by that hour text.
                final int duracaoCel = Integer.parseInt(this.initHorario.getConfInstituicao().getDuracaoMinima());
                int i=0;
                int h = Integer.parseInt(aula.getHoraInicio());
                while (i < totalCelulas) {
                    final String hora = Integer.toString(h);
                    final String key = EscolhaTurmasHorarios.getHoraDiaKey(hora,aula.getDiaSemana());
                    String status = HorarioCellStatus.FINAL_CELL;
                    // The third argument marks the lesson as one the student is enrolled in, which
                    // cleanConflitCells and addToConflitTurmas rely on to tell final cells from
                    // candidates.
                    final TemporaryData tempData = new TemporaryData(aula,status,true);
                    if (this.exitsInConflitTable(key)) {
                        // Applied only when the cell already holds something; for a new cell the
                        // FINAL status is kept.
                        status = this.getNextStatus(key,status,tempData);
                    }
                    tempData.setStatus(status);
                    tempData.setHoraId(hora);
                    this.addToTurmas(tempData);
                    this.insertAulaHorario(tempData,diaSemana,hora);
                    // Added after getNextStatus has run, because that method inspects the list as
                    // it stood before this lesson.
                    this.addToConflitCells(key,tempData);
                    // Once a cell conflicts, every entry in it is set to CONFLIT, including
                    // earlier ones that were FINAL. The conflict map is then updated; repeated
                    // calls add nothing twice.
                    if (HorarioCellStatus.CONFLIT_CELL.equals(status)) {
                        for (final TemporaryData cCells : this.getSessionHorario().getConflitCells().get(key)) {
                            cCells.setStatus(HorarioCellStatus.CONFLIT_CELL);
                            this.addToConflitTurmas(tempData,key);
                        }
                    }
                    i++;
                    h += duracaoCel;
                }
            }
        }
	}
	/*
	 * Collecting data for the period combo box
	 */
	private void buildPeriodos() throws SQLException {
		// Fills the period combo box with labels made of the description and the first ten
		// characters of the start and end strings. getPeriodosHorario caches the list in the
		// session, so later calls reuse it.
		final SelectInputValues periodos = new SelectInputValues();
        ArrayList<PeriodoHorarioData> periodosHorario = null;
        periodosHorario = getPeriodosHorario();
        for (PeriodoHorarioData periodosObj : periodosHorario) {
            periodos.add(periodosObj.getIdPeriodo(), periodosObj.getDescricao() + " [" + periodosObj.getDtInicio().substring(0, 10) + " -> " + periodosObj.getDtFim().substring(0, 10) + "] ");
        }
		getContext().putResponse("ListaPeriodos", periodos);
	}

	/**
	 * Sends the weekday names and the selected period id; getPeriodoHoraSel must already be set,
	 * as run does through getDefaultPeriodoHorario.
	 */
	public void buildResponse() {
		getContext().putResponse("strDiasSemana",getDiasSemanaString());
		getContext().putResponse("periodoSel",this.getPeriodoHoraSel().toString());
	}

	/**
	 * Reduces every conflict cell to its enrolled lessons before new candidates are added. If the
	 * head of a cell is enrolled, the cell keeps the head and the enrolled entries that follow it
	 * up to the first non-enrolled one. The turma maps are rebuilt from that head only. If the
	 * head is not enrolled, the whole cell is dropped.
	 */
	public void cleanConflitCells() {
		final Iterator<String> keys = this.getSessionHorario().getConflitCells().keySet().iterator();
		while(keys.hasNext()) {
			final String key = keys.next();
			// element() reads the head; every list here was created with at least one entry by
			// addToConflitCells.
			if (this.getSessionHorario().getConflitCells().get(key).element().isInscrita()) {
				final TemporaryData data = this.getSessionHorario().getConflitCells().get(key).element();
				final LinkedList<TemporaryData> newList = new LinkedList<TemporaryData>();
				newList.add(data);
				final Iterator<TemporaryData> iterKeys = this.getSessionHorario().getConflitCells().get(key).iterator();
				iterKeys.next();
				while (iterKeys.hasNext()) {
					final TemporaryData tempData = iterKeys.next();
					if (!tempData.isInscrita()) {
						break;
					}
                    newList.add(tempData);
				}
				// Replacing the value of a key that already exists adds or removes no key, so the
				// keySet iterator in use stays valid.
				this.getSessionHorario().getConflitCells().put(key,newList);
				this.addToConflitTurmas(data,key);
				this.addToTurmas(data);
			}
			else {
				// Removal goes through the iterator, so the map can change while it is being
				// traversed.
				keys.remove();
			}
		}
	}

	/**
	 * Drops the stored SessionHorario so that init starts from a fresh timetable.
	 */
	private void cleanSession() {
		this.getContext().getDIFSession().removeValue(SigesNetSessionKeys.SESSION_TURMAS_HORARIO);
	}

	/**
	 * Appends a "semHoras" JSON array listing turmas that have no lessons, each with the current
	 * discipline and duration. When the list is empty, result comes back unchanged. The caller
	 * must add the comma or brace in front.
	 */
	private String constroiSemTurmas(String result, final ArrayList<TurmaData> turmas) {
		if (turmas.size() > 0) {
			String msg = " \"semHoras\":[";
			for (final TurmaData turma : turmas) {
				msg += "{\"cdTurma\":\"" + turma.getCdTurma() + "\",\"cdDisciplina\":\"" + this.getCdDisciplina() + "\",\"cdDuracao\":\"" + this.getCdDuracao() + "\"},";
			}
			// Cuts the comma after the last object before closing the array.
			msg = msg.substring(0,msg.length() - 1);
			msg += "]";
			result += msg;
		}
		return result;
	}

	/**
	 * Tells whether an hour#day cell already has lessons, which is the trigger for getNextStatus.
	 */
	private boolean exitsInConflitTable(final String key) {
		return this.getSessionHorario().getConflitCells().containsKey(key);
	}

    public String getAnoSemestreCurDis() {
        return anoSemestreCurDis;
    }

    public void setAnoSemestreCurDis(String anoSemestreCurDis) {
        this.anoSemestreCurDis = anoSemestreCurDis;
    }

	/**
	 * @return the cdCursoDiscip
	 */
	private Integer getCdCursoDiscip() {
		return this.cdCursoDiscip;
	}

	/**
	 * @param cdCursoDiscip the cdCursoDiscip to set
	 */
	private void setCdCursoDiscip(final Integer cdCursoDiscip) {
		this.cdCursoDiscip = cdCursoDiscip;
	}

	/**
	 * @return the cdDiscipMae
	 */
	private Long getCdDiscipMae() {
		return this.cdDiscipMae;
	}

	/**
	 * @param cdDiscipMae the cdDiscipMae to set
	 */
	private void setCdDiscipMae(final Long cdDiscipMae) {
		this.cdDiscipMae = cdDiscipMae;
	}

	public String getCdDisciplina() {
		return this.cdDisciplina;
	}

	public void setCdDisciplina(final String cdDisciplina) {
		this.cdDisciplina = cdDisciplina;
	}

	/**
	 * @return the cdPlanoDiscip
	 */
	private Integer getCdPlanoDiscip() {
		return this.cdPlanoDiscip;
	}

	/**
	 * @param cdPlanoDiscip the cdPlanoDiscip to set
	 */
	private void setCdPlanoDiscip(final Integer cdPlanoDiscip) {
		this.cdPlanoDiscip = cdPlanoDiscip;
	}

	/**
	 * @return the cdPlanoEspDiscip
	 */
	private Integer getCdPlanoEspDiscip() {
		return this.cdPlanoEspDiscip;
	}

	/**
	 * @param cdPlanoEspDiscip the cdPlanoEspDiscip to set
	 */
	private void setCdPlanoEspDiscip(final Integer cdPlanoEspDiscip) {
		this.cdPlanoEspDiscip = cdPlanoEspDiscip;
	}

	/**
	 * @return the cdRamoDiscip
	 */
	private Integer getCdRamoDiscip() {
		return this.cdRamoDiscip;
	}

	/**
	 * @param cdRamoDiscip the cdRamoDiscip to set
	 */
	private void setCdRamoDiscip(final Integer cdRamoDiscip) {
		this.cdRamoDiscip = cdRamoDiscip;
	}

	@Override
	public String getCdTurmaAcesso() {
		return this.cdTurmaAcesso;
	}

	@Override
	public void setCdTurmaAcesso(final String cdTurmaAcesso) {
		this.cdTurmaAcesso = cdTurmaAcesso;
	}

	/**
	 * Chooses the first cached period, or -1 when none are cached, so that buildResponse always
	 * has a value to print.
	 */
	private void getDefaultPeriodoHorario() {
		if (this.sessionHorario.getPeriodosHorario() == null || this.sessionHorario.getPeriodosHorario().size() == 0) {
			this.setPeriodoHoraSel(-1);
		}
		else {
			this.setPeriodoHoraSel(new Integer(this.sessionHorario.getPeriodosHorario().get(0).getIdPeriodo()));
		}
	}

	/**
	 * Joins the weekday descriptions with commas, for example "Mon,Tue,Wed"; an empty weekday list
	 * raises SIANetException, because the page needs at least one column.
	 */
	public String getDiasSemanaString() {
		String strDiaSemana = "";
		if ((this.initHorario.getListDiasSemana().size()) > 0) {
			for (final ConfiguracaoHorarioData diaSemana : this.initHorario.getListDiasSemana()) {
				strDiaSemana += diaSemana.getDescDiaSemana() + ",";
			}
			strDiaSemana = strDiaSemana.substring(0,strDiaSemana.length() - 1);
			return strDiaSemana;
		}
		else {
			throw new SIANetException("Erro a obter os dias da semana da base de dados",null,this.getContext().getDIFRequest());
		}
	}

	/**
	 * Decides the status of a new cell entry from what the cell already holds. An incoming CONFLIT
	 * is returned unchanged. An equal entry already in the cell passes on its status. Otherwise
	 * the head decides: FINAL or CONFLIT make the new entry a conflict, and TEMP becomes
	 * WITH_MORE_TEMP on both the head and the new entry. A head with WITH_MORE_TEMP passes that
	 * status on as well.
	 */
	private String getNextStatus(final String key, String status, final TemporaryData tempData) {
		if (!HorarioCellStatus.CONFLIT_CELL.equals(status)) {
			final TemporaryData primeiro = this.getSessionHorario().getConflitCells().get(key).element();
			if (this.getSessionHorario().getConflitCells().get(key).contains(tempData)) {
				status = this.getSessionHorario().getConflitCells().get(key).get(this.getSessionHorario().getConflitCells().get(key).indexOf(tempData)).getStatus();
			}
			else if (HorarioCellStatus.FINAL_CELL.equals(primeiro.getStatus())) {
				status = HorarioCellStatus.CONFLIT_CELL;
			}
			else if (HorarioCellStatus.TEMP_CELL.equals(primeiro.getStatus())) {
				// The head is updated too, so the page shows that the cell holds more than one
				// candidate.
				this.getSessionHorario().getConflitCells().get(key).element().setStatus(HorarioCellStatus.WITH_MORE_TEMP_CELL);
				status = HorarioCellStatus.WITH_MORE_TEMP_CELL;
			}
			else if (HorarioCellStatus.WITH_MORE_TEMP_CELL.equals(primeiro.getStatus())) {
				status = HorarioCellStatus.WITH_MORE_TEMP_CELL;
			}
			else if (HorarioCellStatus.CONFLIT_CELL.equals(primeiro.getStatus())) {
				status = HorarioCellStatus.CONFLIT_CELL;
			}
		}
		return status;
	}

	public Integer getPeriodoHoraSel() {
		return this.periodoHoraSel;
	}

	public void setPeriodoHoraSel(Integer periodoHoraSel) {
		this.periodoHoraSel = periodoHoraSel;
	}

	/**
	 * Loads the periods that contain the student's turmas once and caches them in SessionHorario;
	 * an empty cached list triggers a reload.
	 */
	private ArrayList<PeriodoHorarioData> getPeriodosHorario() throws SQLException {
        ArrayList<PeriodoHorarioData> periodosHorario;
		if (this.getSessionHorario().getPeriodosHorario() == null || this.getSessionHorario().getPeriodosHorario().size() == 0) {
            periodosHorario = (CSHFactoryHome.getFactory()).getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(this.initHorario.getCdInstituic(), this.getCdLectivo(), buildFilterTurmas(this.getTurmas().values()));
			// If the selected period is not among those found, it is fetched and appended, so the
			// combo still lists the period the user asked for.
			if (this.getPeriodoHoraSel() != null) {
				boolean found = false;
				for(PeriodoHorarioData horarioData : periodosHorario) {
					if(horarioData.getIdPeriodo().equals(this.getPeriodoHoraSel().toString())) { 
						found = true;
						break;
					}
				}
				if(!found) {
					periodosHorario.add((CSHFactoryHome.getFactory()).getPeriodo(this.initHorario.getCdInstituic(), this.getCdLectivo(), this.getPeriodoHoraSel().toString()));
				}
			}
			this.getSessionHorario().setPeriodosHorario(periodosHorario);
		}
		else {
			periodosHorario = this.getSessionHorario().getPeriodosHorario();
		}
        return periodosHorario;
	}

	public SessionHorario getSessionHorario() {
		return this.sessionHorario;
	}

	public void setSessionHorario(final SessionHorario sessionHorario) {
		this.sessionHorario = sessionHorario;
	}

	public String getTopologia() {
		return this.topologia;
	}

	public void setTopologia(final String topologia) {
		this.topologia = topologia;
	}

	/**
	 * When the timetable feature is registered, each fresh init discards the stored SessionHorario
	 * and reloads the init data plus the period requested in "perHorario".
	 */
	public boolean init() {
		super.init();
		if(this.isTurmasHorariosRegistered()) {
			this.cleanSession();
			this.setSessionHorario(null);
			this.loadInitHorario();
		}
		return true;
	}
        
    /**
     * Gets the ConfigCsh from the DIF session, or loads it and stores it there under
     * "CSHCONFIG_SESSION". It then reads the list of institutions that share the base
     * configuration when overlapping-schedule validation is "S". Any exception is logged at info
     * level and swallowed, so configCSH and instituicoes keep whatever value they had.
     */
    protected void initConfigCSHAndInstituicoesWithSameBaseConfig() {
        try {
            ISessionManager sessionManager = (ISessionManager) DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
            IDIFSession session	= sessionManager.getSession(HttpUtils.buildSessionId(getContext().getDIFRequest().getHTTPRequest().getSession()));

            ISIGESInstance sigesInstance = null;
            sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);

            if (session.getAttribute("CSHCONFIG_SESSION") == null) {
                    configCSH = CSHRules.getInstance(sigesInstance).getConfigCSH();
                    session.addAttribute("CSHCONFIG_SESSION", configCSH);
            } else {
                    configCSH = (ConfigCsh) session.getAttribute("CSHCONFIG_SESSION");
            }
			
			if ("S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : false)) {
				instituicoes = CSHRules.getInstance(sigesInstance).getInstituicoesConfigBaseSeparatedByComma(session, this.initHorario.getCdInstituic(), this.getCdLectivo());
			}
        } catch (Exception e) {
            DIFLogger.getLogger().info(e);
        }
    }

	/**
	 * Puts an empty HoraSemanal, with its label and id, into the clean timetable for each
	 * configured start hour, keyed by that start hour; insertAulaHorario later looks rows up by
	 * the same key.
	 */
	private void initHorario() {
		for (final ConfiguracaoHorarioData hora : this.initHorario.getListHorasInicio()) {
			final HoraSemanal horaSemana = new HoraSemanal();
			horaSemana.setHora(hora.getDescHoraInicio());
			horaSemana.setHoraid(hora.getHoraInicio());
			this.initHorario.getCleanHorario().put(hora.getHoraInicio(),horaSemana);
		}
	}

	/**
	 * Builds the init data only once per session. The institution comes from
	 * CSHHorariosConfiguration when it is set and otherwise from the course. A new SessionHorario
	 * starts with the clean timetable as its display. A SQLException is rethrown as
	 * SIANetException.
	 */
	public void initWeekSchedule() throws SIANetException, NumberFormatException, ConfigurationException {
		if(this.isTurmasHorariosRegistered()) {
			final CSHFactory CSHfact = CSHFactoryHome.getFactory();

			try {
				if(this.initHorario == null) {
					this.initHorario = new HorarioInitData();
					final CursoData curso = CSEFactoryHome.getFactory().getCurso(this.getCdCurso());
					// A blank configured institution gives null here, so the course's institution
					// is used.
					Integer codInstituic = StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao()) ? new Integer(CSHHorariosConfiguration.getInstance().getInstituicao()) : null;
					if(codInstituic==null) { codInstituic=new Integer(curso.getCdInstituic()); }
					this.initHorario.setCdInstituic(codInstituic);
					this.initHorario.setCdLectivo(this.getCdLectivo());
					this.initHorario.setConfInstituicao(CSHfact.getConfiguracoesInstituicao(this.initHorario.getCdInstituic(), this.getCdLectivo()));
					this.initHorario.setListDiasSemana(CSHfact.getDiasSemana(this.initHorario.getCdInstituic(), this.getCdLectivo(),super.getContext().getDIFRequest().getDIF2LanguageISO()));
					this.initHorario.setListHorasInicio(CSHfact.getHoras(this.initHorario.getCdInstituic(), this.getCdLectivo()));
					this.initHorario.setListConfiguracoes(CSHfact.getConfiguracoes(this.initHorario.getCdInstituic(), this.getCdLectivo()));
					this.initHorario();
					this.saveInitSession();
				}
				if (this.sessionHorario == null) {
					this.sessionHorario = new SessionHorario();
					this.sessionHorario.setHorarioDisplay(this.initHorario.getCleanHorario());
				}
			}
			catch(final SQLException e) {
				e.printStackTrace();
				throw new SIANetException("Erro a obter os dados da base de dados",e,this.getContext().getDIFRequest());
			}
		}
	}

	/**
	 * Copies the request attributes for the discipline being chosen into this task. Codes that are
	 * empty or missing are left unset or set to null, and non-numeric codes throw
	 * NumberFormatException. super.init runs last, so it sees these values.
	 */
	private void initializeTurmasSeleccionadas(final HttpServletRequest request) {
		this.setTopologia((String)request.getAttribute("topologia"));
		this.setCdDisciplina((String)request.getAttribute("cdDiscip"));
		this.setCdLectivo((String)request.getAttribute("cdLectivo"));
		this.setCdDuracao((String)request.getAttribute("cdDuracao"));
		final String cdAluno = (String)request.getAttribute("cd_aluno");
		if(cdAluno != null && !"".equals(cdAluno)) {
			this.setCdAluno(Long.parseLong(cdAluno));
		}
		final String curso = (String)request.getAttribute("cd_curso");
		if(curso != null && !"".equals(curso)) {
			this.setCdCurso(Integer.parseInt(curso));
		}
		this.setCdTurmaAcesso((String)request.getAttribute("cdTurma"));
		this.setCdRegime((String)request.getAttribute("cdRegime"));
		this.setAnoSemestre((String)request.getAttribute("anoSemestre"));
		this.setAnoSemestreCurDis((String)request.getAttribute("anoSemestreCurDis"));
		this.setCdPlanoDiscip(this.attribToInt((String)request.getAttribute("planoDis")));
		this.setCdRamoDiscip(this.attribToInt((String)request.getAttribute("ramoDis")));
		this.setCdPlanoEspDiscip(this.attribToInt((String)request.getAttribute("planoEspDis")));
		this.setCdCursoDiscip(this.attribToInt((String)request.getAttribute("cursoDis")));
		this.setCdDiscipMae(this.attribToLong((String)request.getAttribute("cdDiscipMae")));
		this.setCdDiscipMae(this.attribToLong((String)request.getAttribute("cdDiscipMae")));
		super.init();
	}

	/**
	 * Places the lesson in its weekday column of the row for hour h; the row must exist, which
	 * holds when h is one of the configured start hours.
	 */
	private void insertAulaHorario(final Object textoAula, final String diaSemana, final String h) {
		final HoraSemanal horaSem = this.getSessionHorario().getHorarioDisplay().get(h);
		horaSem.setDiaDaSemana(diaSemana,textoAula);
		this.getSessionHorario().getHorarioDisplay().put(h,horaSem);
	}

	private boolean isPeriodosHorariosExist() {
		return this.periodosHorariosExist;
	}

	/**
	 * Serves the stored timetable as JSON without rebuilding it.
	 */
	public String loadHorario(final HttpServletRequest request) {
		this.loadSessionHorario();
		return this.serializeHorario();
	}

	/**
	 * Reads the shared init data saved by saveInitSession and the period from the request; the
	 * period is null when "perHorario" is absent.
	 */
	private void loadInitHorario() {
		this.initHorario = (HorarioInitData)this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_TURMAS_HORARIO_INIT);
		this.setPeriodoHoraSel(this.getContext().getDIFRequest().getIntegerAttribute("perHorario",null));
	}

	private void loadSessionHorario() {
		this.sessionHorario = (SessionHorario)this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_TURMAS_HORARIO);
	}


	/**
	 * Returns the entries of one cell as a JSON "conflits" list, or an empty string when that
	 * hour#day has no entries.
	 */
	public String obtainConflits(final HttpServletRequest request) {
		this.loadSessionHorario();
		final String horaid = (String)request.getAttribute("horaId");
		final String dayId = (String)request.getAttribute("dayId");
		final LinkedList conflitList = this.getSessionHorario().getConflitCells().get(EscolhaTurmasHorarios.getHoraDiaKey(horaid,dayId));

		String result = "";
		if(conflitList != null) {
			result = JsonUtil.serializeToJSON("conflits",TemporaryData.class,conflitList.toArray());
		}
		return result;
	}

	/**
	 * Computes the candidate turmas for one discipline and topology and shows them as temporary
	 * cells next to the enrolled ones. It first resets the conflict state to enrolled lessons
	 * only. It then adds TEMP cells for each lesson of the candidates, excluding the student's own
	 * turmas. The result is JSON with "tempData" and "semHoras", or a list of other periods, or an
	 * alert.
	 */
	public String obtemTurmasSeleccionadas() throws SQLException {
		String result = "";

		this.getSessionHorario().getConflitTurmas().clear();
		this.getSessionHorario().getHorarioTurmas().clear();
		this.cleanConflitCells();

		final ArrayList<TurmaData> turmas = CSEFactoryHome.getFactory().getTurmasDisciplina(this.getCdLectivo(),this.getCdDuracao(),new Long(this.getCdDisciplina()),this.getCdCurso(),this.getCdAluno(),this.getCseConfigurations().getVagasExlusivas(),this.getTopologia(),this.getTopologia(),this.getCdCursoDiscip(),this.getCdPlanoDiscip(),this.getCdPlanoEspDiscip(),this.getCdRamoDiscip(),this.getCdDiscipMae(),this.isInPreInscricaoMode() ? "S" : "N","S","S","N");

		String queryFilter = "";
		final Iterator<TurmaData> iterTurmas = turmas.iterator();
		while (iterTurmas.hasNext()) {
			final TurmaData turmaData = iterTurmas.next();
			// Turmas with the codes _TI, _TD and _VI are left out of the choices; updateTurma
			// writes _TD into a slot it clears.
			if ("_TI".equals(turmaData.getCdTurma()) || "_TD".equals(turmaData.getCdTurma()) || "_VI".equals(turmaData.getCdTurma())) {
				iterTurmas.remove();
			}
			else {
				queryFilter += "(" + this.toSqlString(this.getCdDuracao()) + "," + new Long(this.getCdDisciplina()) + "," + this.toSqlString(turmaData.getCdTurma()) + "),";
			}
		}

		// With no candidate left the method answers with the ALERTA_SEM_TURMAS alert.
		if(turmas.size() > 0) {
			queryFilter = queryFilter.substring(0,queryFilter.length() - 1);
			final String turmasNotInclude = this.buildFilterTurmas(this.getTurmas().values());
            String tempResult;
            
			this.initConfigCSHAndInstituicoesWithSameBaseConfig();
			final ArrayList<DetalheHorarioRefData> aulasAluno = (CSHFactoryHome.getFactory()).getHorasByDisciplinasTurmas(this.initHorario.getCdInstituic(), this.getCdLectivo(),queryFilter,turmasNotInclude,this.getPeriodoHoraSel(),this.ctx.getDIFRequest().getDIF2LanguageISO().toUpperCase(),("S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : false)),instituicoes);

			this.getSessionHorario().getTempData().clear();
			if(aulasAluno.size() > 0) {
				for(final DetalheHorarioRefData detalheHorarioRefData : aulasAluno) {
					// Every turma that has a lesson, or that the student already holds, leaves the
					// list; what remains is reported as "semHoras".
					this.removeTurmaProcessada(turmas,detalheHorarioRefData,turmasNotInclude);
					final int totalCelulas = Integer.parseInt(detalheHorarioRefData.getTotalCelulas());
					final int duracaoCel = Integer.parseInt(this.initHorario.getConfInstituicao().getDuracaoMinima());
					int i=0;
					int h = Integer.parseInt(detalheHorarioRefData.getHoraInicio());
					while(i < totalCelulas) {
						final String hora = Integer.toString(h);
						final String key = EscolhaTurmasHorarios.getHoraDiaKey(hora,detalheHorarioRefData.getDiaSemana());
						String status = HorarioCellStatus.TEMP_CELL;
						final TemporaryData tempData = new TemporaryData(detalheHorarioRefData,status);
                        if (this.exitsInConflitTable(key)) {
                            status = this.getNextStatus(key, status, tempData);
                        }
                        tempData.setStatus(status);
                        tempData.setHoraId(hora);
                        this.getSessionHorario().getTempData().add(tempData);
                        this.addToConflitCells(key, tempData);
                        this.addToTurmas(tempData);
                        if (HorarioCellStatus.CONFLIT_CELL.equals(status)) {
                            this.addToConflitTurmas(tempData, key);
                        }
						i++;
						h += duracaoCel;
					}
				}
				// The JSON is assembled by hand: tempData, then an optional comma and semHoras,
				// then the closing braces added after the if.
				if(this.getSessionHorario().getTempData() != null && this.getSessionHorario().getTempData().size() > 0) {
					tempResult = JSONResponseBuilder.buildJSONResponse(this.getSessionHorario().getTempData());
					result = "{\"seleccionadas\": {\"tempData\":" + tempResult;
				}

				if(turmas.size() > 0) {
					result += ",";
					result = this.constroiSemTurmas(result,turmas);
				}

				result += "}} ";
			}
			else {
				// When the selected period has no lessons for the candidates, the other periods
				// that do are offered instead; a null return means there are none.
				tempResult = this.periodosWithTurmas(queryFilter);
				if(tempResult == null) {
					// Turmas the student already holds are dropped, so only the remaining turmas
					// are reported as having no hours.
					this.removeNotProcessada(turmas,turmasNotInclude);
					if(turmas.size() > 0) {
						result = "{\"seleccionadas\": {";
						result = this.constroiSemTurmas(result,turmas);
						result += "}}";
					}
					else {
						result = "{\"alerta\": {\"mensagem\":\"" + WeekSchedule_Messages.ALERTA_SEM_HORAS_TURMAS.toString() + "\"}}";
					}
				}
				else {
					result += tempResult;
				}
			}
		}
		else {
			result = "{\"alerta\": {\"mensagem\":\"" + WeekSchedule_Messages.ALERTA_SEM_TURMAS.toString() + "\"}}";
		}
		return result;
	}

	/**
	 * Lists, as JSON, the periods that contain any of the given turmas, except the selected
	 * period. It returns null when no other period remains.
	 */
	private String periodosWithTurmas(final String queryFilter) throws SQLException {
		final ArrayList<PeriodoHorarioData> periodosHorario = (CSHFactoryHome.getFactory()).getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(this.initHorario.getCdInstituic(), this.getCdLectivo(),queryFilter);
		int otherSemestreTurmas = 0;
		String tempResult = null;

		tempResult = "{\"seleccionadas\": {\"periodos\": [";
		for(final PeriodoHorarioData periodoHorarioData : periodosHorario) {
			Integer intVal = new Integer(periodoHorarioData.getIdPeriodo());
			if(intVal.equals(this.getPeriodoHoraSel())) {
				continue;
			}
			otherSemestreTurmas++;
			tempResult += "{\"cdPeriodo\":\"" + periodoHorarioData.getIdPeriodo() + "\",\"descricao\":\"" + 
				periodoHorarioData.getDescricao() + "\",\"dtInicio\":\"" + periodoHorarioData.getDtInicio() + "\",\"dtFim\":\"" + periodoHorarioData.getDtFim() + "\"},";
		}

		// Cuts the last comma; with no period appended it cuts the "[" instead, but null is
		// returned in that case.
		tempResult = tempResult.substring(0,tempResult.length() - 1);
		tempResult += "]}}";

		if(otherSemestreTurmas == 0) {
			return null;
		}
		return tempResult;
	}

	/**
	 * When overlaps are not allowed and conflicts exist, it builds an HTML list that shows, for
	 * each conflicting turma, the lesson text of the first entry in its list.
	 */
	private void processConflitos() {
		if (this.getSessionHorario() != null && !this.getSessionHorario().getConflitTurmas().isEmpty() && !this.isPermiteSobreposicoes()) {
			final StringBuffer strBuffer = new StringBuffer();
			final Iterator<ArrayList<TemporaryData>> conflitos = this.getSessionHorario().getConflitTurmas().values().iterator();
			strBuffer.append("<br />");
			while (conflitos.hasNext()) {
				strBuffer.append("<span class=\"destaque\">" + conflitos.next().get(0).getTextoAula() + "</span>");
				strBuffer.append("<br />");
			}
			super.getContext().putResponse("conflitos",strBuffer.toString());
		}
	}
	
	/**
	 * Exposes "T"/"F" flags telling the page whether the timetable feature is registered and
	 * whether periods exist, and passes through the buildTurmasForCell attribute.
	 */
	public void putRegisteredOnResponse() {
		this.getContext().putResponse("sianetHorarios",this.isTurmasHorariosRegistered() ? "T" : "F");
		this.getContext().putResponse("periodosHorariosExist",this.isPeriodosHorariosExist() ? "T" : "F");
		this.getContext().putResponse("buildTurmasForCell",this.getContext().getDIFRequest().getAttribute("buildTurmasForCell"));
	}
	
	/**
	 * Removes from turmas every turma whose (duration, discipline, turma) tuple appears in
	 * notToProcess; this matches by text, so it only works if the tuple is rendered the same way
	 * buildFilterTurmas renders it.
	 */
	private void removeNotProcessada(final ArrayList<TurmaData> turmas, final String notToProcess) {
		final Iterator<TurmaData> iterTurmas = turmas.iterator();

		while (iterTurmas.hasNext()) {
			final TurmaData turmaData = iterTurmas.next();
			if (notToProcess == null) {
			}
			else {
				if (notToProcess.indexOf("(" + this.toSqlString(this.getCdDuracao()) + "," + this.getCdDisciplina() + "," + this.toSqlString(turmaData.getCdTurma()) + ")") >= 0) {
					iterTurmas.remove();
				}
			}
		}
	}

	/**
	 * Removes the turma of the given lesson, and any turma already present in notToProcess, using
	 * the same text match as removeNotProcessada.
	 */
	private void removeTurmaProcessada(final ArrayList<TurmaData> turmas, final DetalheHorarioRefData detalheHorarioRefData, final String notToProcess) {
		final Iterator<TurmaData> iterTurmas = turmas.iterator();

		while (iterTurmas.hasNext()) {
			final TurmaData turmaData = iterTurmas.next();
			if ((detalheHorarioRefData != null) && (detalheHorarioRefData.getCdTurma().equals(turmaData.getCdTurma()))) {
				iterTurmas.remove();
			}
			else {
				if (notToProcess == null) {
				}
				else {
					if (notToProcess.indexOf("(" + this.toSqlString(this.getCdDuracao()) + "," + this.getCdDisciplina() + "," + this.toSqlString(turmaData.getCdTurma()) + ")") >= 0) {
						iterTurmas.remove();
					}
				}
			}
		}
	}

	/**
	 * Runs the parent task first, then builds the periods and the timetable when the feature is
	 * registered. The timetable is built only when at least one period exists, and it is saved to
	 * the session before the response is filled. The flags and conflict list are added in every
	 * case.
	 */
	public boolean run() {
		boolean result = false;
		
		result = super.run();
		if(this.isTurmasHorariosRegistered()) {
			try {
				this.buildPeriodos();
				// Calls getPeriodosHorario again; buildPeriodos has just cached the list, so no
				// second query is made unless the cache is empty.
				this.setPeriodosExist();
				if (this.isPeriodosHorariosExist()) {
					if(this.getPeriodoHoraSel() == null) {
						this.getDefaultPeriodoHorario();
					}
					this.buildHorarioInformation();
					this.saveSession();
					this.buildResponse();
				}
			}
			catch (final SQLException e) {
				result = false;
				e.printStackTrace();
				throw new SIANetException("Erro a obter os dados da base de dados",e,this.getContext().getDIFRequest());
			}
		}
		this.putRegisteredOnResponse();
		this.processConflitos();
		return result;
	}
	
	/**
	 * Stores the init data under its own session key so that the request handlers can reuse it
	 * through loadInitHorario.
	 */
	private void saveInitSession() {
		this.getContext().getDIFSession().putValue(SigesNetSessionKeys.SESSION_TURMAS_HORARIO_INIT,this.initHorario);
	}

	/**
	 * Must follow buildHorarioInformation so that the request handlers read the updated cell maps.
	 */
	private void saveSession() {
		this.getContext().getDIFSession().putValue(SigesNetSessionKeys.SESSION_TURMAS_HORARIO,this.getSessionHorario());
	}

	/**
	 * Serializes the timetable rows as a JSON "horario" list.
	 */
	public String serializeHorario() {
		return JsonUtil.serializeToJSON("horario",HoraSemanal.class,this.getSessionHorario().getHorarioDisplay().values().toArray());
	}

	/**
	 * A SQLException is printed and counts as no periods, so run then skips building the
	 * timetable.
	 */
	public void setPeriodosExist() {
		ArrayList<PeriodoHorarioData> periodos = null;
		try {
			periodos = this.getPeriodosHorario();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (periodos != null && periodos.size() > 0) {
			periodosHorariosExist = true;
		}
		else {
			periodosHorariosExist = false;
		}
	}

	@AjaxMethod(resultType = "JSON")
	public String turmasSeleccionadas(final HttpServletRequest request) {
		String result = "";

		this.initializeTurmasSeleccionadas(request);
		this.loadSessionHorario();
		this.loadInitHorario();
		try {
			result =  this.obtemTurmasSeleccionadas();
		}
		catch(final SQLException e) {
			e.printStackTrace();
			throw new SIANetException("Erro a obter as turmas da base de dados",e,this.getContext().getDIFRequest());
		}
		return result;
	}

	/**
	 * Stores the turma chosen for a discipline and topology in the student's SessionTurma and
	 * saves the turmas to the session. When overlaps are not allowed, each turma that conflicts
	 * with the choice has its own topology slot set to _TD first. The request parameter
	 * PERMITIR_SOBREPOSICAO is read with Boolean.valueOf, so any value other than "true" counts as
	 * false.
	 */
	public String updateTurma(final HttpServletRequest request) {
		this.setCdDuracao((String)request.getAttribute("cdDuracao"));
		this.setTopologia((String)request.getAttribute("topologia"));
		this.setCdDisciplina((String)request.getAttribute("cd_discip"));
		final String turma = (String)request.getAttribute("cdTurma");

		super.initTurmas();
		this.loadInitHorario();
		this.loadSessionHorario();
		super.setPermiteSobreposicoes(Boolean.valueOf(request.getParameter("PERMITIR_SOBREPOSICAO")));

		if (!this.isPermiteSobreposicoes()) {
			final String keyConflitTurmas = EscolhaTurmasHorarios.getConflitTurmaKey(this.getCdDisciplina(),this.getTopologia(),turma);
			if (this.getSessionHorario().getConflitTurmas().containsKey(keyConflitTurmas)) {
				final ArrayList<TemporaryData> lTemporaryData = this.getSessionHorario().getConflitTurmas().get(keyConflitTurmas);
				for (final TemporaryData temporaryData : lTemporaryData) {
					// Each conflicting entry names its own discipline and duration, so the slot
					// cleared may belong to another discipline.
					if (temporaryData.getTopologia().equals("T")) {
						this.getTurmas().get(this.getDiscipCode(temporaryData.getCdDisciplina(),temporaryData.getCdDuracao())).setCdTurmaT("_TD");
					}
					else if (temporaryData.getTopologia().equals("TP")) {
						this.getTurmas().get(this.getDiscipCode(temporaryData.getCdDisciplina(),temporaryData.getCdDuracao())).setCdTurmaTP("_TD");
					}
					else if ("L".contains(temporaryData.getTopologia())) {
						this.getTurmas().get(this.getDiscipCode(temporaryData.getCdDisciplina(),temporaryData.getCdDuracao())).setCdTurmaL("_TD");
					}
					else if (temporaryData.getTopologia().equals("P")) {
						this.getTurmas().get(this.getDiscipCode(temporaryData.getCdDisciplina(),temporaryData.getCdDuracao())).setCdTurmaP("_TD");
					}
					else if (temporaryData.getTopologia().equals("E")) {
						this.getTurmas().get(this.getDiscipCode(temporaryData.getCdDisciplina(),temporaryData.getCdDuracao())).setCdTurmaE("_TD");
					}
					else if (temporaryData.getTopologia().equals("O")) {
						this.getTurmas().get(this.getDiscipCode(temporaryData.getCdDisciplina(),temporaryData.getCdDuracao())).setCdTurmaO("_TD");
					}
					else if (temporaryData.getTopologia().equals("C")) {
						this.getTurmas().get(this.getDiscipCode(temporaryData.getCdDisciplina(),temporaryData.getCdDuracao())).setCdTurmaC("_TD");
					}
					else if (temporaryData.getTopologia().equals("S")) {
						this.getTurmas().get(this.getDiscipCode(temporaryData.getCdDisciplina(),temporaryData.getCdDuracao())).setCdTurmaS("_TD");
					}
				}
			}
		}
		// The chosen turma is written after the conflicting slots are cleared; this way it
		// survives even if it shares a slot with a conflicting turma.
		if (this.getTopologia().equals("T")) {
			this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).setCdTurmaT(turma);
		}
		else if (this.getTopologia().equals("TP")) { 
			this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).setCdTurmaTP(turma);
		}
		else if ("L".contains(this.getTopologia())) { 
			this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).setCdTurmaL(turma);
		}
		else if (this.getTopologia().equals("P")) { 
			this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).setCdTurmaP(turma);
		}
		else if (this.getTopologia().equals("E")) { 
			this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).setCdTurmaE(turma);
		}
		else if (this.getTopologia().equals("O")) { 
			this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).setCdTurmaO(turma);
		}
		else if (this.getTopologia().equals("C")) { 
			this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).setCdTurmaC(turma);
		}
		else if (this.getTopologia().equals("S")) { 
			this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).setCdTurmaS(turma);
		}
		super.putTurmasOnSession();
		return "";
	}

	/**
	 * Reports what choosing this turma would clash with. It returns the conflicting entries, the
	 * turma's own cells, and all cells of the conflicting turmas to remove, plus a label with the
	 * discipline name and topology. It returns {"noconflits":"true"} when the turma has no entry
	 * in the conflict map.
	 */
	public String verificaConflitos(final HttpServletRequest request) {
		this.setCdDuracao((String)request.getAttribute("cdDuracao"));
		this.setTopologia((String)request.getAttribute("topologia"));
		this.setCdDisciplina((String)request.getAttribute("cd_discip"));
		final String turma = (String)request.getAttribute("cdTurma");

		this.initTurmas();
		this.loadSessionHorario();

		String result = "";
		final String keyConflitTurmas = EscolhaTurmasHorarios.getConflitTurmaKey(this.getCdDisciplina(),this.getTopologia(),turma);
		if (this.getSessionHorario().getConflitTurmas().containsKey(keyConflitTurmas)) {
			String conflits = JsonUtil.serializeToJSON("conflits",TemporaryData.class,this.getSessionHorario().getConflitTurmas().get(keyConflitTurmas).toArray());
			final Iterator<TemporaryData> conflitosIterator = this.getSessionHorario().getConflitTurmas().get(keyConflitTurmas).iterator();
			final ArrayList<TemporaryData> celulasParaRemover = new ArrayList<TemporaryData>();
			while (conflitosIterator.hasNext()) {
				final TemporaryData temporaryData = conflitosIterator.next();
				final String theKey = EscolhaTurmasHorarios.getConflitTurmaKey(temporaryData.getCdDisciplina(),temporaryData.getTopologia(),temporaryData.getTurmaId());
				// Each conflicting turma must have cells in horarioTurmas, which holds because
				// addToTurmas runs for every cell before conflicts are recorded.
				celulasParaRemover.addAll(this.getSessionHorario().getHorarioTurmas().get(theKey));
			}
			String celulasRemover = JsonUtil.serializeToJSON("remover",TemporaryData.class,celulasParaRemover.toArray());
			String tempResult = JsonUtil.serializeToJSON("celulas",TemporaryData.class,this.getSessionHorario().getHorarioTurmas().get(keyConflitTurmas).toArray());
			String middle = "";
			if(conflits != null && conflits.length() > 0) {
				conflits = conflits.trim();
				// The first and last characters, the enclosing braces after trimming, are removed
				// so that the three objects can be merged as members of a single JSON object.
				conflits = conflits.substring(1,conflits.length() - 1);
				middle += conflits;
			}
			if(tempResult != null && tempResult.length() > 0) {
				tempResult = tempResult.trim();
				tempResult = tempResult.substring(1,tempResult.length() - 1);
				if(middle.length() > 0) {
					middle += ", ";
				}
				middle += tempResult;
			}
			if(celulasRemover != null && celulasRemover.length() > 0) {
				celulasRemover = celulasRemover.trim();
				celulasRemover = celulasRemover.substring(1,celulasRemover.length() - 1);
				if(middle.length() > 0) {
					middle += ", ";
				}
				middle += celulasRemover;
			}
			// The label reads like "Name [T]", using the discipline description of the student's
			// turma for this discipline and duration.
			middle  += ", \"conflitoEscolhida\":[{\"info\":\"" + this.getTurmas().get(this.getDiscipCode(this.getCdDisciplina(),this.getCdDuracao())).getDsDisciplina() + " [" + this.getTopologia() + "]" + "\"}]";
			result = "{\"horario\":{" + middle + "}}";
		}
		else {
			result = "{\"noconflits\":\"true\"}";
		}
		return result;
	}
}
