package tasks.sianet.baselogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.sia.dao.InscricaoData;
import model.sia.dao.PreHistoricoData;
import model.sia.dao.TipoAlunoData;
import tasks.sianet.data.SessionInscricao;
import tasks.sianet.data.SessionInscricao.DatabaseAction;
import tasks.sianet.data.SessionTipoAluno;
import tasks.sianet.data.SessionTurmaUnica;
import tasks.taglibs.transferobjects.filteringtable.DifFilteringTable;

/**
 * Base of the wizard's discipline tabs and confirmation: the period the tab shows (request
 * periodoId, else the first period open to enrolment), the ticks a tab sends back kept in the
 * session's matricula, and the student types still to write.
 */
public abstract class InscricoesBaseLogic extends MatriculasBaseLogic {

	protected String periodoLectivoId;

	private String emptyMessageId;
	private PreHistoricoData historico;
	private HashMap<String, SessionTipoAluno> tiposAluno;
	private final ArrayList<TipoAlunoData> tipoAlunoToInsert = new ArrayList<TipoAlunoData>();
	private final ArrayList<TipoAlunoData> tipoAlunoToDelete = new ArrayList<TipoAlunoData>();

	/** The discipline of the key is held definitively (not pending). */
	protected abstract boolean isDefinitiva(String discipKey);

	/** The discipline of the key is ticked in the session. */
	protected abstract boolean isSelected(String discipKey);

	public abstract boolean showInformationHeader();

	@Override
	public boolean init() {
		boolean res = super.init();
		periodoLectivoId = getContext().getDIFRequest().getStringAttribute("periodoId", null);
		// The configuration check comes first because getAvailablePeriodos reads them. With no
		// open period and no periodoId, the field stays null.
		if (periodoLectivoId == null && getSiaConfigurations() != null && !getAvailablePeriodos().isEmpty()) {
			periodoLectivoId = getAvailablePeriodos().get(0).getId();
		}
		return res;
	}

	@Override
	public boolean run() {
		// Only tabs that ask for the header get the parent's year, course and student lines.
		if (showInformationHeader()) {
			super.run();
		}
		if (emptyMessageId != null) {
			getContext().putResponse("emptyMessageId", emptyMessageId);
		}
		return true;
	}

	public String getPeriodoLectivoId() {
		return periodoLectivoId;
	}

	public void setEmptyMessageId(String emptyMessageId) {
		this.emptyMessageId = emptyMessageId;
	}

	/**
	 * Keeps the ticks a tab sent back ("Normais", "ExtraCurriculares" or "Melhorias") in the
	 * session's matricula: each row whose tick differs from the session is merged in.
	 */
	public void processAndStore(String tableName, String submitted) {
		for (Map.Entry<String, Boolean> tick : DifFilteringTable.readTicks(submitted).entrySet()) {
			// The part of the tick key before the first dot names the enrolment in the matricula,
			// so "123.4" looks up "123". Ticks for rows the session does not hold are skipped.
			InscricaoData data = getSessionMatricula().getInscricoes().get(tick.getKey().split("\\.")[0]);
			if (data == null) {
				continue;
			}
			SessionInscricao inscricao = new SessionInscricao(data);
			String key = inscricao.obtainKey();
			// Rows are merged only when the tick differs from the session, so untouched rows leave
			// the session as it was.
			boolean ticked = tick.getValue().booleanValue();
			if ("ExtraCurriculares".equals(tableName)) {
				if (ticked != getSessionMatricula().getValueFromExtraCurriculares(key)) {
					getSessionMatricula().mergeExtraCurriculares(key, inscricao, ticked);
				}
			} else if ("Melhorias".equals(tableName)) {
				if (ticked != getSessionMatricula().getValueFromMelhorias(key)) {
					getSessionMatricula().mergeMelhorias(key, inscricao, ticked);
				}
			} else if (ticked != getSessionMatricula().getValueFromDisciplinas(key)) {
				getSessionMatricula().mergeDisciplinas(key, inscricao, ticked);
			}
		}
	}

	/** A row is ticked when the session holds it (or the student holds it definitively). */
	public Boolean verifySelected(InscricaoData inscricao, String discipKey, Boolean preInscrita, Boolean disabled) {
		// The inscricao and disabled arguments are not read, and a null preInscrita counts as not
		// ticked.
		return Boolean.valueOf(Boolean.TRUE.equals(preInscrita) || isDefinitiva(discipKey));
	}

	/** The session's single class of the period (not marked to delete), or null. */
	public String getTurmaUnicaForPeriodo(String periodo) {
		for (SessionTurmaUnica turma : getSessionMatricula().getTurmasUnicas().values()) {
			// The first valid class of the period wins, in the order the map gives.
			if (turma.getCdDuracao().equals(periodo) && turma.isValid()) {
				return turma.getTurmaUnica();
			}
		}
		return null;
	}

	public PreHistoricoData getHistorico() {
		return historico;
	}

	/** The matricula's pre-history. */
	public void setHistorico() {
		historico = getSessionMatricula().getPreHistoricoData();
	}

	public HashMap<String, SessionTipoAluno> getTiposAluno() {
		return tiposAluno;
	}

	/** The matricula's student types. */
	public void setTiposAluno() {
		tiposAluno = getSessionMatricula().getTiposAluno();
	}

	public ArrayList<TipoAlunoData> getTipoAlunoToInsert() {
		return tipoAlunoToInsert;
	}

	public ArrayList<TipoAlunoData> getTipoAlunoToDelete() {
		return tipoAlunoToDelete;
	}

	/** Queues the type to be written (TOINSERT) or removed (TODELETE). */
	public void populateTiposAlunoToProcess(SessionTipoAluno tipo) {
		// Every call adds a new row, so queuing the same type twice writes it twice. The lists are
		// never emptied here.
		TipoAlunoData data = new TipoAlunoData();
		data.setCdTipoAluno(String.valueOf(tipo.getCodTipoAluno()));
		data.setCdDuracao(tipo.getCdDuracao());
		data.setDescTipoAluno(tipo.getTipoAlunoDesc());
		// Types with any other action are built but not queued.
		if (tipo.getAction() == DatabaseAction.TOINSERT) {
			tipoAlunoToInsert.add(data);
		} else if (tipo.getAction() == DatabaseAction.TODELETE) {
			tipoAlunoToDelete.add(data);
		}
	}

	/** The page's text of the errors processing the enrolment gave: the message as it came. */
	public String processInscricaoErrors(String errors) {
		return errors;
	}
}
