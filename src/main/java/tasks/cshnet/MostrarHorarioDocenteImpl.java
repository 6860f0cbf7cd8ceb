package tasks.cshnet;

import tasks.DIFSession;
import tasks.SigesNetSessionKeys;

/** The teacher's timetable page (MostrarHorarioDocente) with its kind of timetable: asked, kept, or weekly. */
public class MostrarHorarioDocenteImpl extends MostrarHorarioDocente {

	@Override
	public void inicializarTipoHorario() {
		DIFSession objSession = getContext().getDIFSession();
		// A request value wins over the one kept in the session. This method does not store it in
		// the session.
		setTipoHorario((String) getContext().getDIFRequest().getAttribute("tipoHorario"));
		if (getTipoHorario() == null) {
			if (objSession.getValue(SigesNetSessionKeys.TIPO_HORARIO_DOCENTE) != null)
				setTipoHorario((String) objSession.getValue(SigesNetSessionKeys.TIPO_HORARIO_DOCENTE));
			else
				setTipoHorario(getDefaultTipoHorario());
		}
	}
}
