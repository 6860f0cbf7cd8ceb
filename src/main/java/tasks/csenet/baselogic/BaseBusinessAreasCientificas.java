/*
 * Builds a table of scientific areas for a course, plan and branch, either from plan data or, for
 * a student whose access check passes, from per-student ECTS totals. run decides whether the
 * student view applies and refreshes that student's area data through a stored procedure in its
 * own transaction, then hands over to baseRun. processEspeficTaskRun fills the table through
 * getListaAreasCiclo. That method takes either the student path, an Oracle query read by
 * processaXmlAreas(Datatable), or the plan path, which uses factory data grouped by cycle, then
 * stores the table in the response and adds a TaskData element. The checkAluno flag and the mode
 * filter are read while the table is built, so their values come from whichever of init, run or
 * setCheckAluno set them last.
 */
package tasks.csenet.baselogic;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanAreaData;
import model.exceptions.DIFModelException;

import org.hibernate.Session;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.storedprocs.cse.CSEStoredProcedures;
import pt.bratevex.utils.common.StringUtils;

import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

public abstract class BaseBusinessAreasCientificas extends BaseBusinessLogicCurso {

  /**
   * Mode value, matched case-insensitively, that limits the plan view to the credit columns.
   */
  protected final static String  CREDITOS         = "CREDITOS";

  /**
   * Mode value, matched case-insensitively, that limits the plan view to the discipline columns.
   */
  protected final static String  DISCIP           = "DISCIPLINAS";

  /**
   * Selects the per-student view; run sets it from the access check, setCheckAluno can set it
   * directly, and every table-building method reads it.
   */
  private boolean                checkAluno       = false;

  /**
   * Mode taken from getModo; init replaces null with the empty string, which shows both column
   * groups.
   */
  private String                 filtraInformacao = "";



  
  /**
   * Informacao lida da tabela T_TOT_ECTS_AREAS.
   */
  private List<GenericBeanAttributes> getInformacaoAreas() {
      
      // Starts empty, so a failure before the query result is assigned returns an empty list and
      // the student table gets no rows.
      List<GenericBeanAttributes> listaIformacaoAreas = new ArrayList<GenericBeanAttributes>();
     
      Session session = null;
      try {
        try {
            // The SIGES instance is looked up in the IoC registry and supplies the Hibernate
            // session the query runs in.
            ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
            session = sigesInstance.getSession();
            
            session.beginTransaction();
            
            String sql = "\nselect TEA.cd_curso as CdCurso,\n" + 
                         "       TEA.Cd_Aluno as CdAluno,\n" + 
                         "       TEA.cd_area as CdArea,\n" +
                         "       TB.Ds_Area AS DsArea,\n"+
                         "       NVL(TEA.ciclo, 'T') as CdCiclo,\n" + 
                         "       DECODE(TEA.ciclo, null, 'T', siges.p_calc.ciclo(TEA.ciclo)) as CdCicloForm,\n"+ 
                         "       TEA.TOTAL as Total,\n"+
                         "       TEA.AUTOMATICO AS Automatico,\n"+
                         "       TO_CHAR(TEA.DT_ACTUALIZACAO, 'DD-MM-YYYY') AS DtActualizacao,\n" + 
                         "       TEA.USERNAME AS Username,\n" + 
                         "       CSE.P_FIM_CURSO.TOTAL_DISCIP_AREA("+getCodCurso()+","+getCodPlano()+", "+getCodRamo()+" ,TEA.cd_area, 'S',"+getCodCurso()+", "+getCodAluno()+" ) AS TotalDiscip ,\n" +
                                    
                         "       NVL(TEA.PERC_COMPLETO, '0') AS PercentagemCompleto,\n"+
                         "       TEA.ECTS_OBRIG AS EctsObrigatorios,\n"+  
                         "       TEA.ECTS_OPCAO AS EctsOpcao,\n"+
                         "       TEA.NUM_UC as NumeroUnidadesCurriculares,\n" + 
                         "       TEA.ECTS_MIN as EctsMin,\n" + 
                         "       TEA.ECTS_MAX as EctsMax\n" + 
                         "  from CSE.T_TOT_ECTS_AREAS TEA, cse.t_tbareas tb\n" + 
                         "\n" + 
                         " where TEA.cd_area = tb.cd_area\n" +
                         "   AND TEA.cd_curso = "+getCodCurso()+"\n" + 
                         "   AND TEA.cd_aluno = "+getCodAluno()+"\n" + 
                         " order by TEA.CICLO, TEA.Cd_Area";
            
            
            // The Oracle dialect matches the NVL, DECODE and TO_CHAR calls; each row comes back as
            // a GenericBeanAttributes keyed by its alias.
            SQLDataSet ds = new SQLDataSet(session, sql, SQLDialect.ORACLE);

            listaIformacaoAreas = ds.query().asList();

            
    
                session.getTransaction().commit();
            
            
          
        } catch (Exception e1) {
            // Rolls back and logs a warning with the application, service and stage ids instead of
            // rethrowing, so the caller still receives the list as it stood.
            session.getTransaction().rollback();
            
            DIFLogger.getLogger().warn(new BusinessException("Erro a obter as areas cientificas.", e1)
                  .addToExceptionContext("Application ", getContext().getStage().getApplicationId())
                  .addToExceptionContext("Service ", getContext().getStage().getServiceId())
                  .addToExceptionContext("Stage ", getContext().getStage().getStageData().getStage())
                  .getRenderedExceptionContext());
            
        }
        
        
      } catch (Exception e) {
        e.printStackTrace();
    }
      
      
      
      
      // Empty when the query failed or when no rows matched this course and student.
      return listaIformacaoAreas;
  }
    
    
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Criar o xml com as areas cientificas 
     */
    private void getListaAreasCiclo(Document dom, Element root) {
        try {

            // Factory that supplies the plan path's area list.
            CSEFactory fact = CSEFactoryHome.getFactory();

            Integer codCurso = new Integer(getCodCurso().intValue());
            Integer codPlano = new Integer(getCodPlano().intValue());
            Integer codRamo = new Integer(getCodRamo().intValue());
            Long codAluno = null;

            // An empty mode shows both column groups, CREDITOS shows only the credit columns and
            // DISCIPLINAS only the discipline columns; any other value hides both. For example,
            // mode "creditos" gives viewCreditos true and viewDiscip false. These flags affect
            // only the plan path.
            boolean viewCreditos = filtraInformacao.equals("") || filtraInformacao.equalsIgnoreCase(CREDITOS);
            boolean viewDiscip = (filtraInformacao.equals("") || filtraInformacao.equalsIgnoreCase(DISCIP));

            if (checkAluno) {
                codAluno = new Long(getCodAluno().longValue());
            }

            Datatable areaCientificasTable = new Datatable();

            // The area name column appears in both paths.
            areaCientificasTable.addHeader("areaCientifica", new Integer(1), false);
            
            // Student path: the columns come straight from T_TOT_ECTS_AREAS through
            // getInformacaoAreas, and the mode filter is not applied.
            if(checkAluno){

                areaCientificasTable.addHeader("totalECTS", "totalECTS", false);
                areaCientificasTable.addHeader("numeroUC", "numeroUC", false);
                areaCientificasTable.addHeader("ectsMin", "ectsMin", false);
                areaCientificasTable.addHeader("ectsMax", "ectsMax", false);
                areaCientificasTable.addHeader("percentagemConclusao", "percentagemConclusao", false);
                
                processaXmlAreas(areaCientificasTable);
            }
            else{

                // On this branch checkAluno is false, so the discip and creditos headers receive
                // null and processaXmlAreasPorCiclo leaves their cells empty; the other headers
                // get null when the mode filters out their group.
                areaCientificasTable.addHeader("discip", viewDiscip && checkAluno ? new Integer(15) : null, false);
                areaCientificasTable.addHeader("totalDisc", viewDiscip ? new Integer(6) : null, false);
                areaCientificasTable.addHeader("creditos", viewCreditos && checkAluno ? new Integer(16) : null, false);
                areaCientificasTable.addHeader("max", viewCreditos ? new Integer(3) : null, false);
                areaCientificasTable.addHeader("min", viewCreditos ? new Integer(2) : null, false);
                areaCientificasTable.addHeader("totalCred", viewCreditos ? new Integer(7) : null, false);
    
    
    
                // codAluno is null here, so the factory returns the plan areas for the course,
                // plan and branch only; processaXmlAreas expects this list grouped by cycle.
                ArrayList<PlanAreaData> areas = fact.getListaPlanArea(codAluno, codCurso, codPlano, codRamo);
    
                processaXmlAreas(areas, areaCientificasTable, viewCreditos, viewDiscip);
            }


            // Stored under AreaCientificas; if anything above throws, the catch only prints the
            // trace and no table is stored.
            getContext().putResponse("AreaCientificas", areaCientificasTable);

            // Adds the plan and branch codes to the task XML; validator has already rejected a
            // null plan code.
            Element element = dom.createElement("TaskData");
            root.appendChild(element);
            element.setAttribute("cdPlano", this.getCodPlano().toString());
            element.setAttribute("cdRamo", this.getCodRamo().toString());

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Subclasses supply the column filter: CREDITOS, DISCIPLINAS, or null or empty for both
     * groups.
     */
    protected abstract String getModo();

    /**
     * Normalises the mode before baseInit, so the equalsIgnoreCase checks in getListaAreasCiclo
     * never run on null; returns the result of baseInit.
     */
    public boolean init() {
        filtraInformacao = this.getModo();
        filtraInformacao = (filtraInformacao == null) ? "" : filtraInformacao;
        return this.baseInit();
    }

    public boolean isCheckAluno() {
        return this.checkAluno;
    }

    /**
     * run overwrites this value unless checkIFValidateAccess throws SQLException.
     */
    public void setCheckAluno(boolean checkAluno) {
        this.checkAluno = checkAluno;
    }

    @Override
    protected void processEspeficTaskRun(Document dom, Element root) throws Exception {
        
        this.getListaAreasCiclo(dom, root);

        // Set after the table is built, so the redirect key is recorded even when the build only
        // printed an error.
        this.getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "areasCientificasCurso");
    }

    /**
     * Walks the plan areas one cycle at a time. The loop body adds the separator for the cycle
     * that starts at i; the update step renders that cycle's rows and sets i to the cycle's last
     * index, then i++ moves to the next cycle. For cycles [1,1,2]: separator at 0, rows 0 and 1, i
     * becomes 1 then 2; separator at 2, row 2, i becomes 3 and the loop ends.
     */
    private void processaXmlAreas(ArrayList<PlanAreaData> areasCiclo, Datatable areaCientificasTable, boolean viewCreditos, boolean viewDiscip) {

        PlanAreaData planArea = null;

        for (int i = 0; i < areasCiclo.size(); i = processaXmlAreasPorCiclo(areasCiclo, areaCientificasTable, viewCreditos, viewDiscip, i), i++) {
            planArea = areasCiclo.get(i);

            String msgSeparator = planArea.getCdCiclo().equals("T") ? "${todos}" : planArea.getCdCicloForm();

            areaCientificasTable.addSeparator2(i + "", msgSeparator);
        }
        // All rows go on a single page.
        areaCientificasTable.setTotalPages(1);
    }
    
    /**
     * Student path: a single pass that adds a separator whenever the cycle label differs from the
     * previous row's label, which groups rows correctly only because the query orders them by
     * cycle.
     */
    private void processaXmlAreas(Datatable areaCientificasTable) {

        List<GenericBeanAttributes> listaInformacaoAreas = getInformacaoAreas();

        

        // The empty start gives the first row a separator unless its own label is empty.
        String msgSeparatorAntigo = "";
        for (int i = 0; i < listaInformacaoAreas.size(); i++) {
            GenericBeanAttributes infoArea = listaInformacaoAreas.get(i);

            String msgSeparator = infoArea.getAttributeAsString("CdCiclo").equals("T") ? "${todos}" : infoArea.getAttributeAsString("CdCicloForm");
            
            if(!msgSeparatorAntigo.equals(msgSeparator)){
                areaCientificasTable.addSeparator2(i + "", msgSeparator);
            }
            
            areaCientificasTable.startRow(i + "");
            

            // A blank TotalDiscip counts as 0; a non-numeric value throws NumberFormatException,
            // which ends the build in the catch of getListaAreasCiclo.
            int totalDiscip = new Integer(StringUtils.isNotBlank(infoArea.getAttributeAsString("TotalDiscip")) ? infoArea.getAttributeAsString("TotalDiscip") : "0");


            // Only areas with at least one discipline become links, and only those rows carry the
            // cdCiclo and cdArea attributes.
            boolean hasLink = totalDiscip > 0;
            

            areaCientificasTable.addColumn("areaCientifica", hasLink, infoArea.getAttributeAsString("DsArea")+" (" + infoArea.getAttributeAsString("CdArea") + ")", null);

            if(hasLink){
                areaCientificasTable.addAttributeToRow("cdCiclo", infoArea.getAttributeAsString("CdCiclo"));
                areaCientificasTable.addAttributeToRow("cdArea", infoArea.getAttributeAsString("CdArea"));
           }


            areaCientificasTable.addColumn("totalECTS", false,infoArea.getAttributeAsString("Total"), null);
            areaCientificasTable.addColumn("numeroUC", false,infoArea.getAttributeAsString("NumeroUnidadesCurriculares"), null);
            // A blank minimum or maximum shows "-", and a blank completion value shows "0%".
            areaCientificasTable.addColumn("ectsMin", false, StringUtils.isNotBlank(infoArea.getAttributeAsString("EctsMin")) ? infoArea.getAttributeAsString("EctsMin") : "-", null);
            areaCientificasTable.addColumn("ectsMax", false, StringUtils.isNotBlank(infoArea.getAttributeAsString("EctsMax")) ? infoArea.getAttributeAsString("EctsMax") : "-", null);
            areaCientificasTable.addColumn("percentagemConclusao", false,  StringUtils.isNotBlank(infoArea.getAttributeAsString("PercentagemCompleto")) ? infoArea.getAttributeAsString("PercentagemCompleto") : "0%", null);
            

            msgSeparatorAntigo = msgSeparator;

        }
        
        areaCientificasTable.setTotalPages(1);
    }

    /**
     * @return o indice da ultima linha do ciclo corrente
     */
    private int processaXmlAreasPorCiclo(ArrayList<PlanAreaData> _areasCiclo, Datatable areaCientificasTable, boolean viewCreditos, boolean viewDiscip, int posActual) {

        // If anything below throws, the start index is returned, so the caller's i++ still
        // advances by one row.
        int indexFinal = posActual;

        try {

            CSEFactory fact = CSEFactoryHome.getFactory();

            // Rows are consumed while their cycle code equals this one, so the list must be
            // grouped by cycle.
            String codCicloActual = _areasCiclo.get(posActual).getCdCiclo();

            Integer codCurso = new Integer(getCodCurso().intValue());
            Long codAluno = null;

            if (this.checkAluno) {
                codAluno = new Long(getCodAluno().longValue());
            }

            PlanAreaData planArea = null;

            long totDisAprov = 0;
            long totCredAprov = 0;

            int i;

            for (i = posActual; (i < _areasCiclo.size()) && codCicloActual.equals(_areasCiclo.get(i).getCdCiclo()); i++) {
                planArea = _areasCiclo.get(i);

                if (checkAluno) {
                    // Approved disciplines and credits for this area are queried only when
                    // checkAluno is set; otherwise both stay 0 and their cells are left empty.
                    totDisAprov = fact.getTotalDiscipAprovadas(codCurso, codAluno, new Integer(planArea.getCdArea()));
                    totCredAprov = fact.getTotalCreditosAprovados(codCurso, codAluno, new Integer(planArea.getCdArea()));

                }

                areaCientificasTable.startRow(i + "");

                // A null or empty TotalDiscip means no link; otherwise it must parse as an int,
                // and a positive count makes the area name a link.
                boolean hasLink = planArea.getTotalDiscip() != null && !planArea.getTotalDiscip().equals("") ? Integer.parseInt(planArea.getTotalDiscip()) > 0 : false;

                areaCientificasTable.addColumn("areaCientifica", hasLink, planArea.getCdAreaForm(), null);



               if(hasLink){
                   areaCientificasTable.addAttributeToRow("cdCiclo", planArea.getCdCiclo());
                   areaCientificasTable.addAttributeToRow("cdArea", planArea.getCdArea());
                  
              }


                // Filtered-out groups still get a column with an empty value, so every row keeps
                // the full set of header columns.
                areaCientificasTable.addColumn("discip", false, viewDiscip && checkAluno ? totDisAprov + "" : "", null);
                areaCientificasTable.addColumn("totalDisc", false, viewDiscip ? planArea.getTotalDiscip() : "", null);
                areaCientificasTable.addColumn("creditos", false, viewCreditos && checkAluno ? totCredAprov + "" : "", null);
                areaCientificasTable.addColumn("max", false, viewCreditos ? planArea.getNrMaxCre() : "", null);
                areaCientificasTable.addColumn("min", false, viewCreditos ? planArea.getNrMinCre() : "", null);
                areaCientificasTable.addColumn("totalCred", false, viewCreditos ? planArea.getTotalCreditos() : "", null);

            }

            // i stopped at the first row of the next cycle or at the end of the list, so i - 1 is
            // the last row of this cycle.
            indexFinal = i - 1;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return indexFinal;
    }
    
    
    
    private int processaXmlAreasPorCiclo(List<GenericBeanAttributes> listaInformacaoAreas, Datatable areaCientificasTable, int posActual) {

        int indexFinal = posActual;

        try {

            

            String codCicloActual = listaInformacaoAreas.get(posActual).getAttributeAsString("CdCiclo");

            

            

            for (int i = posActual; (i < listaInformacaoAreas.size()) && codCicloActual.equals(listaInformacaoAreas.get(i).getAttributeAsString("CdCiclo")); i++) {
                GenericBeanAttributes infoArea = listaInformacaoAreas.get(i);

                areaCientificasTable.startRow(i + "");

                areaCientificasTable.addColumn("areaCientifica", false, infoArea.getAttributeAsString("DsArea"), null);

                indexFinal = i - 1;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return indexFinal;
    }

    public boolean run() {
        
        try {
            // The student view applies only when there is a student code and the access check
            // passes; an SQLException leaves checkAluno at its previous value.
            checkAluno = getCodAluno() != null ? checkIFValidateAccess(CSEFactoryHome.getFactory()) : false;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (checkAluno) {

            Integer codCurso = new Integer(getCodCurso().intValue());
            Long codAluno = new Long(getCodAluno().longValue());

            Session session = null;
            try {
                ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
                session = sigesInstance.getSession();
              } catch (SIGESException e1) {
                e1.printStackTrace();
              }

              // When the session lookup failed, only its trace was printed, so the refresh is
              // skipped and the task still runs.
              if (session != null) {
                try {
                    session.beginTransaction();

                    // Runs the area-info stored procedure for this course and student in its own
                    // transaction, committed before baseRun.
                    CSEStoredProcedures.actualizarInfoArea(session, codCurso, codAluno);

                    session.getTransaction().commit();

                } catch (Exception e) {
                    // Building the log context reads stage data, which can throw DIF exceptions;
                    // those are only printed, so the rollback below still runs.
                    try {
                        DIFLogger.getLogger().warn(new BusinessException("Erro a atualizar informacao area cientifica", e)
                        .addToExceptionContext("Application ", getContext().getStage().getApplicationId())
                        .addToExceptionContext("Service ", getContext().getStage().getServiceId())
                        .addToExceptionContext("Stage ", getContext().getStage().getStageData().getStage()).getRenderedExceptionContext());
                    } catch (DIFException e1) {
                        e1.printStackTrace();
                    } catch (DIFModelException e1) {
                        e1.printStackTrace();
                    }
                    session.getTransaction().rollback();
                }
              }

        }

        // Returns the result of baseRun whether or not the refresh succeeded.
        return this.baseRun();
    }

    @Override
    public void validator() throws TaskException {
        baseValidator();
        // getListaAreasCiclo calls intValue and toString on the plan code, so a missing plan code
        // is rejected here after the base checks.
        if (getCodPlano() == null) {
            throw new TaskException(" N\357\277\275o foi possivel calcular o C\357\277\275digo do Plano.");
        }
    }

}
