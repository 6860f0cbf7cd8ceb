/*
 * Works out the curricular year a course's year-transition rules page should open on, and writes
 * it into the DOM as one L entry under a FirstAno element. For a student with history in the
 * course, getCountAnos takes their year from the last academic year and looks up that year's
 * duration. Otherwise it uses the first curricular year of the plan. init must supply the service
 * type, which validator requires along with the plan code.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloItemsData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;

public class ListaRegrasTransicaoAno extends BaseBusinessLogicCurso
{
	/**
	 * Request attribute that holds the service type code.
	 */
	private static final String TIP_APP = "TIPO_APP";
	private String tipoServico = null;

	/**
	 * Construtor.
	 */
	public ListaRegrasTransicaoAno()
	{
		super();
	}

	/**
	 * Any exception here is printed and swallowed, so the FirstAno element may be left only partly
	 * filled.
	 */
	private void getCountAnos(Document dom, Element root)
	{
		try
		{
			Element element = dom.createElement("FirstAno");
            Element listElem = null;
			root.appendChild(element);
			CSEFactory fact = CSEFactoryHome.getFactory();
			long totalAnosPeriodos = 0;
			int ano = 0;
			String periodo = null;
			String lastAnoLectAluno = null;
			int anoAluno = 0;
			String duracaoAluno = null;
			boolean found = false;
			Integer codCurso = new Integer(getCodCurso().intValue());
			Integer codPlano = new Integer(getCodPlano().intValue());
			Integer codRamo = new Integer(getCodRamo().intValue());
			// Student data is used only when a student code is present and the access check
			// passes.
			if (getCodAluno() != null && checkIFValidateAccess(fact))
			{
				Long codAlunoAux = new Long(getCodAluno().longValue());
				lastAnoLectAluno = fact.getLastLectivo(codCurso, codAlunoAux);
				if (lastAnoLectAluno != null)
				{
					// The student's year comes from their history in the last academic year,
					// parsed as a base-10 number.
					anoAluno = Integer.parseInt(
							fact.getHistAluno(lastAnoLectAluno, codCurso, codAlunoAux).getCdASCur(), 10);
					try
					{
						// Only the first period pair of that year is used. A failure here, such as
						// an empty list, just leaves found false.
						ControloItemsData paresAnosPeriodosAluno =
							fact.getPeriodosByAno(codCurso, codPlano, codRamo, getTipoServico(),
																								 new Integer(anoAluno)).get(0);
						if (paresAnosPeriodosAluno != null)
						{
							duracaoAluno = paresAnosPeriodosAluno.getCdDuracao();
							found = true;
						}
					}
					catch (Exception ignored)
					{
						found = false;
					}
				}
			}
			totalAnosPeriodos = fact.totalAnosCurr(codCurso, codPlano, codRamo, getTipoServico());
			ArrayList<ControloItemsData> lisAnosPer = fact.getListaAnosCurr(codCurso, codPlano,
																																codRamo, getTipoServico());
			// With no curriculum years, ano stays 0 and the duration stays null.
			if (totalAnosPeriodos > 0)
			{
				ControloItemsData paresAnosPeriodos = lisAnosPer.get(0);
				ano = Integer.parseInt(paresAnosPeriodos.getCdASCur());
				periodo = paresAnosPeriodos.getCdDuracao();
			}
			listElem = dom.createElement("L");
			element.appendChild(listElem);
			listElem.setAttribute("id", "1");
			listElem.setAttribute("count", ""+totalAnosPeriodos);
			// With no student year, the first curriculum year is used; if both are 0, it stays 0.
			anoAluno = (anoAluno==0 && ano!=0)
				? ano : anoAluno;
			// The year is written only when anoAluno - 1 does not exceed the total. With a total
			// of 3, year 4 is kept and year 5 is not.
			listElem.setAttribute("ano", (anoAluno-1 > totalAnosPeriodos)
				? null : String.valueOf(anoAluno));
			if (lastAnoLectAluno != null)
			{
				// The year code is shown as its first four characters, a slash and the next two,
				// so "201516" becomes "2015/16"; it must have at least six characters.
				listElem.setAttribute("anoLect",
					lastAnoLectAluno.substring(0,4)+"/"+lastAnoLectAluno.substring(4,6));
				listElem.setAttribute("anoCur", anoAluno+"");
			}
			else
			{
				listElem.setAttribute("anoLect", "0");
				listElem.setAttribute("anoCur", "");
			}
			listElem.setAttribute("duracao", periodo);
			// Student-specific year and duration are added only when the period lookup succeeded.
			if (found)
			{
				listElem.setAttribute("anoAluno", ""+anoAluno);
				listElem.setAttribute("duracaoAluno", duracaoAluno);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public String getTipoServico()
	{
		return tipoServico;
	}

	public void setTipoServico(String tipoServico)
	{
		this.tipoServico = tipoServico;
	}

	/**
	 * Reads the service type from the request before baseInit; an exception is traced and makes
	 * init return false.
	 */
	public boolean init()
	{
		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();
		try
		{
			// codigo do tipo de servico
			setTipoServico((String)request.getAttribute(TIP_APP));
			return baseInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			objTrace.doTrace("..." + (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()), 0);
		}
		return false;
	}

	@Override
	protected void processEspeficTaskRun(Document dom, Element root) throws Exception
	{
		// The redirect key is stored in the session before the DOM is built.
		getContext().getDIFSession().putValue(
			SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "regraTransAnoCurso");
		getCountAnos(dom, root);
	}

	public boolean run()
	{
		return baseRun();
	}

	@Override
	public void validator() throws TaskException
	{
		// After the base checks, a missing plan code or service type stops the task with an
		// HTML-escaped message.
		baseValidator();
		if (getCodPlano()==null)
		{
			throw new TaskException(" N&atilde;o foi possivel calcular o C&oacute;digo do Plano.");
		}
		if (getTipoServico()==null)
		{
			throw new TaskException(" N&atilde;o foi possivel calcular o C&oacute;digo do Tipo de Servi&ccedil;o.");
		}
	}
}
